/*
 * Reads this app's own version name from the package manager; the result may be null.
 */
package app.common.shared.utils.info

import android.content.Context

object AppInfo {
    fun versionName(context: Context): String? = context.packageManager.getPackageInfo(context.packageName, 0).versionName
}
