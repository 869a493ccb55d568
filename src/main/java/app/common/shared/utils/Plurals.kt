/*
 * Picks the one resource only when count is exactly 1, so 0 uses many, and formats count into it.
 */
package app.common.shared.utils

import android.content.Context

object Plurals {
    fun pluralize(context: Context, count: Int, one: Int, many: Int): String =
        context.getString(if (count == 1) one else many, count)
}
