/*
 * Builds and shows a rating prompt whose texts, colors, animation, threshold and session count
 * come from setter calls. build assembles a vertical view with an animation, a title, a rating bar
 * and two buttons. show counts its calls in private shared preferences and opens the dialog once
 * the count reaches session, unless the prompt is switched off. Texts and colors must be set
 * before build reads them, and build must run before show. A low rating swaps in a feedback form.
 */
package app.ui.rating

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import app.iptv.player.core.common.util.IntentHelper
import com.airbnb.lottie.LottieAnimationView

class RatingDialog(private val context: Context) {
    /**
     * The count and the off flag live in this file, so they outlast each dialog instance.
     */
    private val prefs = context.getSharedPreferences("rating_dialog", Context.MODE_PRIVATE)
    private val dialog = AppCompatDialog(context)
    /**
     * Ratings at or above this value go to the store. With the default of 5, only five stars do.
     */
    private var threshold = 5f
    private var session = 1
    private var title = ""
    /**
     * Each color field holds a resource id that color() resolves. Left at 0, resolving it throws
     * when build or form runs.
     */
    private var titleTextColor = 0
    private var laterText = ""
    private var neverText = ""
    private var backgroundColor = 0
    private var ratingEffect = 0
    private var accentTextColor = 0
    private var secondaryTextColor = 0
    private var formTitle = ""
    private var formHint = ""
    private var formSubmitText = ""
    private var formCancelText = ""
    private var formTextColor = 0
    private var ratingBarColor = 0
    private var playStoreUrl = ""
    private var onFeedbackSubmit: ((String) -> Unit)? = null

    fun threshold(value: Float) { threshold = value }
    fun session(value: Int) { session = value }
    fun title(value: String) { title = value }
    fun titleTextColor(colorRes: Int) { titleTextColor = colorRes }
    fun laterButtonText(value: String) { laterText = value }
    fun neverButtonText(value: String) { neverText = value }
    fun backgroundColor(colorRes: Int) { backgroundColor = colorRes }
    fun ratingEffect(rawRes: Int) { ratingEffect = rawRes }
    fun accentTextColor(colorRes: Int) { accentTextColor = colorRes }
    fun secondaryTextColor(colorRes: Int) { secondaryTextColor = colorRes }
    fun formTitle(value: String) { formTitle = value }
    fun formHint(value: String) { formHint = value }
    fun formSubmitText(value: String) { formSubmitText = value }
    fun formCancelText(value: String) { formCancelText = value }
    fun formTextColor(colorRes: Int) { formTextColor = colorRes }
    fun ratingBarColor(colorRes: Int) { ratingBarColor = colorRes }
    fun playStoreUrl(url: String) { playStoreUrl = url }
    fun onFeedbackSubmit(callback: (String) -> Unit) { onFeedbackSubmit = callback }

    fun build() = apply {
        // The no-title feature has to be requested before setContentView, which runs at the end of
        // build.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(color(backgroundColor)))
        val box = column()
        val effect = LottieAnimationView(context)
        effect.setAnimation(ratingEffect)
        effect.playAnimation()
        // This is 96 dp in pixels: at density 2.0, the animation is 192 px tall.
        box.addView(effect, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (96 * context.resources.displayMetrics.density).toInt()))
        box.addView(text(title, titleTextColor))
        val bar = RatingBar(context)
        bar.numStars = 5
        bar.stepSize = 1f
        bar.progressTintList = ColorStateList.valueOf(color(ratingBarColor))
        box.addView(bar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        box.addView(text(laterText, accentTextColor) {
            // Later resets the count to 0. With session 3, the prompt returns on the third show
            // call after this.
            prefs.edit().putInt(KEY_COUNT, 0).apply()
            dialog.dismiss()
        })
        box.addView(text(neverText, secondaryTextColor) {
            // Never sets the off flag, so every later show returns at once.
            disable()
            dialog.dismiss()
        })
        bar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                disable()
                // With threshold 4, a rating of 4 or 5 opens the store URL and closes the dialog.
                // A rating of 3 or less replaces the content with the form and keeps the dialog
                // open.
                if (rating >= threshold) {
                    IntentHelper.openUrl(context = context, url = playStoreUrl)
                    dialog.dismiss()
                } else {
                    dialog.setContentView(form())
                }
            }
        }
        dialog.setContentView(box)
    }

    fun show() {
        if (prefs.getBoolean(KEY_OFF, false)) return
        // The count rises on every call and isn't reset when the dialog shows. With session 2, the
        // first call stays silent, and the second and every later call show the dialog until
        // later, never or a rating changes the stored state.
        val count = prefs.getInt(KEY_COUNT, 0) + 1
        prefs.edit().putInt(KEY_COUNT, count).apply()
        if (count >= session) dialog.show()
    }

    private fun form(): View {
        val box = column()
        box.addView(text(formTitle, titleTextColor))
        val input = EditText(context)
        input.hint = formHint
        input.setTextColor(color(formTextColor))
        box.addView(input)
        box.addView(text(formSubmitText, accentTextColor) {
            // The text is passed as typed, even if empty. Without a callback, submit just closes
            // the dialog.
            onFeedbackSubmit?.invoke(input.text.toString())
            dialog.dismiss()
        })
        box.addView(text(formCancelText, secondaryTextColor) { dialog.dismiss() })
        return box
    }

    private fun disable() = prefs.edit().putBoolean(KEY_OFF, true).apply()

    private fun color(colorRes: Int) = ContextCompat.getColor(context, colorRes)

    private fun column() = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    private fun text(value: String, colorRes: Int, onClick: (() -> Unit)? = null) = TextView(context).apply {
        text = value
        setTextColor(color(colorRes))
        // This 24 is raw pixels, unlike the density-scaled padding in column().
        setPadding(0, 24, 0, 24)
        onClick?.let { click -> setOnClickListener { click() } }
    }

    companion object {
        private const val KEY_COUNT = "sessions"
        private const val KEY_OFF = "disabled"
    }
}
