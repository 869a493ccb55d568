/*
 * Holds what a paged screen needs: a repository R, the cache manager, and one CompositeDisposable.
 * load subscribes a source on the io scheduler and delivers results on the main thread. It keeps
 * each subscription in that container, which onDestroy clears while leaving it usable for later
 * loads.
 */
package app.usecase

import app.common.shared.cache.CacheManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

fun <T> CompositeDisposable.load(source: Observable<out T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
    add(source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ onNext(it) }, { onError(it) }))
}

class PageUseCase<T, R> @Inject constructor(val repository: R, val cache: CacheManager) {
    val disposables = CompositeDisposable()

    fun onDestroy() = disposables.clear()
}
