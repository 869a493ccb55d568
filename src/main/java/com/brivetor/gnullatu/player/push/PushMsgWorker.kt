/*
 * Background work that only logs a debug line and reports success, so WorkManager does not retry
 * it.
 */
package com.brivetor.gnullatu.player.push

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.app.core.utils.log.Logger

class PushMsgWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        Logger.debug("IPTV", "===>PushMsgWorker: doWork")
        return Result.success()
    }
}
