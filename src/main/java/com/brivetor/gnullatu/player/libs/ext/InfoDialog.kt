/*
 * Shows a one-button message dialog. The callback runs whenever the dialog is dismissed, not only
 * on OK.
 */
package com.brivetor.gnullatu.player.libs.ext

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss

fun showInfoDialog(activity: Activity, msgRes: Int, then: () -> Unit) {
    MaterialDialog(activity).show {
        message(msgRes)
        positiveButton(android.R.string.ok)
        onDismiss { then() }
    }
}
