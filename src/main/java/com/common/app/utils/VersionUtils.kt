/*
 * Tells whether the device runs Android 8.0 (API 26) or newer.
 */
package com.common.app.utils

import android.os.Build

object VersionUtils {
    fun isOreoOrAbove() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
