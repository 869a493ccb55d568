/*
 * Reformats a yyyy-MM-dd date string into the given pattern in the device locale. An input that
 * cannot be parsed is returned unchanged.
 */
package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatter {
    fun format(date: String, pattern: String): String = try {
        SimpleDateFormat(pattern, Locale.getDefault()).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!)
    } catch (e: ParseException) {
        date
    }
}
