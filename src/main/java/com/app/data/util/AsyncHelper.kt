package com.app.data.util

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

object AsyncHelper {
    /** Runs the block on the io scheduler when subscribed. */
    @JvmStatic
    fun <T : Any> from(block: () -> T): Observable<T> = Observable.fromCallable { block() }.subscribeOn(Schedulers.io())
}
