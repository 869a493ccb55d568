/*
 * Starts other apps through implicit intents: opening a URI, composing an email and sharing plain
 * text, with app sharing built on text sharing.
 */
package app.iptv.player.core.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.brivetor.gnullatu.player.R

object IntentHelper {
    fun openUrl(context: Context, url: String?) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun sendEmail(context: Context, email: String, subject: String, body: String?) {
        context.startActivity(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, body)
        )
    }

    fun shareText(context: Context, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, null))
    }

    fun shareApp(context: Context) {
        val link = "market://details?id=" + context.packageName
        // The share string is formatted with the app name first and the market link second, so its
        // placeholders must follow that order.
        shareText(context, String.format(context.getString(R.string.info_content_share), context.getString(R.string.app_name), link))
    }
}
