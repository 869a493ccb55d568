package com.brivetor.gnullatu.player.libs.ext

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog

fun showInfoDialog(activity: Activity, msgRes: Int) {
    MaterialDialog(activity).show {
        message(msgRes)
        positiveButton(android.R.string.ok)
    }
}
