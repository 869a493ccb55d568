/*
 * URL checks and HTML text helpers.
 */
package com.app.core.utils

import android.text.Spanned
import android.util.Patterns
import androidx.core.text.HtmlCompat

object UrlValidator {
    fun isValid(url: String): Boolean = Patterns.WEB_URL.matcher(url).matches()

    fun fileName(url: String): String? =
        url.substringAfter("://").substringAfter('/', "").substringBefore('?').substringAfterLast('/').takeIf { '.' in it }

    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    fun format(title: String?): CharSequence = fromHtml(title ?: "")
}
