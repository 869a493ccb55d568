/*
 * Builds and shows the dialogs for one activity: titled message dialogs with an accent-tinted
 * positive button, a progress dialog the user cannot dismiss, a welcome dialog, a rating prompt,
 * and update and player-intro prompts. showMessageDialog and showConfirmDialog build on
 * createDialog, adding an HTML message and showing the result. showLoading creates the progress
 * dialog on first use, and handleResponse shows or dismisses it according to a response state. The
 * class keeps the loading binding, the progress dialog and the current welcome dialog in mutable
 * fields, so repeated calls reuse or replace them rather than stacking new ones.
 */
package app.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.Window
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.ui.binding.LoadingDialogBinding
import app.listing.activity.HostActivity
import app.ui.rating.RatingDialog
import com.brivetor.gnullatu.player.base.util.NetworkUtil as ConnectionChecker
import app.iptv.player.core.common.util.IntentHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.app.data.model.UpdateModel
import com.app.domain.entity.AppResponse
import com.brivetor.gnullatu.player.R
import com.app.core.utils.UrlValidator
import javax.inject.Inject

data class DialogManager @Inject constructor(private val activity: AppCompatActivity) {
    private var binding: LoadingDialogBinding? = null
    private var progressDialog: AppCompatDialog? = null
    /**
     * Resolved once at construction, so the color is fixed for the life of this manager.
     */
    private val accentColor = ContextCompat.getColor(activity, R.color.dialog_color_accent)
    private var dialog: MaterialDialog? = null

    /**
     * Returns the configured dialog without showing it. A null or zero resource id leaves that
     * button out.
     */
    fun createDialog(
            titleRes: Int, positiveRes: Int? = null, negativeRes: Int? = null,
            positive: (() -> Unit)? = null, negative: (() -> Unit)? = null
    ) = MaterialDialog(activity).apply {
        title(titleRes)

        positiveRes?.apply {
            if (this != 0) {
                // Positive button text is tinted with the accent color (alpha byte stripped)
                val accentStr = Integer.toHexString(accentColor)
                // For an opaque accent 0xFF1E88E5, toHexString gives "ff1e88e5", and dropping the
                // first two characters yields "#1e88e5" for the font tag.
                val colorStr = "#" + accentStr.substring(2)
                val content = "<font color=\"$colorStr\">${activity.getString(this)}</font>"
                // The button text is passed as parsed HTML instead of a resource id, so the font
                // color in the markup applies.
                positiveButton(null, UrlValidator.fromHtml(content), PositiveAction(positive)::invokeCallback)
            }
        }
        negativeRes?.apply {
            if (this != 0) negativeButton(
                    negativeRes,
                    null,
                    NegativeAction(negative)::invokeCallback
            )
        }
    }

    /**
     * Adapts a nullable no-argument lambda to the dialog callback signature and ignores the dialog
     * argument. With a null callback, pressing the button runs nothing from this class.
     */
    private class PositiveAction(private val callback: (() -> Unit)?) {
        fun invokeCallback(it: MaterialDialog) {
            callback?.invoke()
        }
    }

    private class NegativeAction(private val callback: (() -> Unit)?) {
        fun invokeCallback(it: MaterialDialog) {
            callback?.invoke()
        }
    }


    /**
     * Each call inflates a new binding and replaces both fields. The binding!! below depends on
     * the inflate call just made for this layout.
     */
    fun createProgressDialog() {
        binding = DataBindingUtil.inflate(
                activity.layoutInflater, R.layout.dialog_progress_bar, null, false
        )
        progressDialog = AppCompatDialog(activity)
        progressDialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding!!.root)
            // Not cancelable, and the key listener also swallows back, so only
            // dismissProgressDialog closes it.
            setCancelable(false)
            setOnKeyListener(BackKeyListener)
        }
    }

    // Consumes the back key so the progress dialog cannot be closed by the user
    private object BackKeyListener : DialogInterface.OnKeyListener {
        /**
         * Returning true consumes the back key, and every other key falls through to default
         * handling.
         */
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean =
                keyCode == KeyEvent.KEYCODE_BACK
    }

    /**
     * Does nothing if the dialog was never created. Any exception from dismiss is printed and
     * swallowed, so callers never see it.
     */
    fun dismissProgressDialog() {
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showRatingDialog() {
        // Points at this app's own store page, built from the runtime package name.
        val rateSrc = String.format("https://play.google.com/store/apps/details?id=%s", activity.packageName)
        RatingDialog(activity).apply {
            threshold(5f)
            session(3)
            title(activity.getString(R.string.info_rating_experience))
            titleTextColor(R.color.dialog_color_text)
            laterButtonText(activity.getString(R.string.title_maybe))
            neverButtonText(activity.getString(R.string.title_never))
            backgroundColor(R.color.dialog_bg_color)
            ratingEffect(R.raw.rating_effect)
            accentTextColor(R.color.dialog_color_accent)
            secondaryTextColor(R.color.dialog_color_secondary_text)
            formTitle(activity.getString(R.string.title_feedback))
            formHint(activity.getString(R.string.info_rating_suggest))
            formSubmitText(activity.getString(R.string.title_submit))
            formCancelText(activity.getString(R.string.title_cancel))
            formTextColor(R.color.dialog_color_text)
            ratingBarColor(R.color.dialog_rating_color)
            playStoreUrl(rateSrc)
            // Sends the contact address, a label joining the contact-us title and the app name,
            // and the submitted feedback text to IntentHelper.sendEmail.
            onFeedbackSubmit {
                val text = "${activity.getString(R.string.title_contact_us)} - ${activity.getString(R.string.app_name)}"
                IntentHelper.sendEmail(activity, activity.getString(R.string.contact_email), text, it)
            }
        }.build().show()
    }

    /**
     * Play runs onPlay only when the player package is installed. Otherwise it shows a hint and
     * opens the store page for that package.
     */
    fun showPlayerIntroDialog(onPlay: (() -> Unit)?) {
        val body = activity.getString(R.string.info_intro_player)
        showMessageDialog(
                titleRes = R.string.title_select_player,
                positiveRes = R.string.title_play, negativeRes = R.string.title_back,
                message = body, positive = {
            if (ConnectionChecker.isAppInstalled(activity, activity.getString(R.string.pkg_player)))
                onPlay?.invoke()
            else {
                (activity as? HostActivity)?.showMessage(msgRes = R.string.info_install_app_player)
                val src = String.format(
                        "https://play.google.com/store/apps/details?id=%s",
                        activity.getString(R.string.pkg_player)
                )
                IntentHelper.openUrl(context = activity, url = src)
            }
        }
        )
    }

    /**
     * State 0 shows the loading text, 1 dismisses the dialog, and 2 dismisses it and shows the
     * message. Any other state is ignored.
     */
    fun handleResponse(response: AppResponse) {
        when (response.state) {
            0 -> showLoading(R.string.info_process_loading)
            1 -> dismissProgressDialog()
            2 -> {
                dismissProgressDialog()
                // A null message falls back to the no-data string.
                val msg = response.msg ?: activity.getString(R.string.title_no_data)
                (activity as? HostActivity)?.showMessage(message = msg)
            }
        }
    }

    /**
     * Both buttons finish the activity, so after this dialog the user either opens the update link
     * or leaves.
     */
    fun showUpdateDialog(appModel: UpdateModel) {
        val message = activity.getString(R.string.info_update_new_app)
        showMessageDialog(
                titleRes = R.string.title_upgrade,
                positiveRes = R.string.title_accept, negativeRes = R.string.title_cancel, message = message,
                positive = {
                    IntentHelper.openUrl(context = activity, url = appModel.linkApp)
                    activity.finish()
                }, negative = {
            (activity as? HostActivity)?.showMessage(msgRes = R.string.info_update_new_app)
            activity.finish()
        }
        )
    }

    /**
     * Dismisses a welcome dialog that is still showing before building a new one. Only the button
     * closes the dialog, and it clears the field before running the callback.
     */
    fun showWelcomeDialog(title: String, callback: (() -> Unit)?) {
        try {
            if (dialog != null && dialog!!.isShowing) dialog?.dismiss()

            dialog = MaterialDialog(activity)
            dialog?.customView(R.layout.dialog_welcome)
            dialog?.cancelable(false)
            dialog?.cancelOnTouchOutside(false)
            // cancelable(false) and cancelOnTouchOutside(false) block the other ways out, and this
            // listener swallows back.
            dialog?.setOnKeyListener(WelcomeBackKeyListener)

            val tvTitleWelcome = dialog?.findViewById<AppCompatTextView>(R.id.tvTitleWelcome)
            tvTitleWelcome?.text = title
            dialog?.findViewById<AppCompatTextView>(R.id.btn_welcome)?.setOnClickListener {
                dialog?.dismiss()
                dialog = null
                callback?.invoke()
            }
            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
            // The callback also runs on failure, so the caller's flow still continues if the
            // dialog cannot be built.
            callback?.invoke()
        }
    }

    // Consumes the back key so the welcome dialog is only closed by its button
    private object WelcomeBackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = keyCode == KeyEvent.KEYCODE_BACK
    }

    /**
     * The message is parsed as HTML, and the icon is set only for a non-null, non-zero id. The
     * dialog is shown at once and returned to the caller.
     */
    fun showMessageDialog(
            @DrawableRes iconRes: Int? = null,
            @StringRes titleRes: Int,
            @StringRes positiveRes: Int,
            @StringRes negativeRes: Int,
            message: String,
            positive: (() -> Unit)? = null,
            negative: (() -> Unit)? = null
    ) = createDialog(titleRes, positiveRes, negativeRes, positive, negative).apply {
        if (iconRes != null && iconRes != 0) icon(iconRes)

        message(null, UrlValidator.fromHtml(message), null)
        show()
    }

    /**
     * No negative callback is given, so the negative button runs nothing from this class.
     */
    fun showConfirmDialog(titleRes: Int, positiveRes: Int, negativeRes: Int, message: String, onPositive: () -> Unit) =
            showMessageDialog(titleRes = titleRes, positiveRes = positiveRes, negativeRes = negativeRes, message = message, positive = onPositive)

    /**
     * Creates the progress dialog lazily on first use. A non-empty message wins over messageRes,
     * so showLoading(message = "") shows info_loading.
     */
    fun showLoading(@StringRes messageRes: Int = R.string.info_loading, message: String? = null) {
        if (binding == null) createProgressDialog()
        binding?.messageView?.apply {
            text = if (message.isNullOrEmpty()) activity.getString(messageRes) else message
        }
        // Shows the dialog only if it is hidden, so repeated calls just update the text without
        // opening it again.
        progressDialog!!.apply { if (!isShowing) show() }
    }
}
