/*
 * Debug and info logging that can be switched off at runtime. It starts enabled, and one flag
 * governs both levels.
 */
package com.app.core.utils.log

import android.util.Log

object Logger {
    private var on = true

    fun setEnabled(enabled: Boolean) {
        on = enabled
    }

    fun debug(tag: String, msg: String) {
        if (on) Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        if (on) Log.i(tag, msg)
    }
}
