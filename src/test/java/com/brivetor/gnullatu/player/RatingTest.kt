/*
 * Checks the rate-the-app prompt across launches. session builds a fresh MainActivity and gives it
 * a short wait, and the dialog helpers find views by text or by type inside a dialog.
 * ShadowDialog.getShownDialogs keeps growing across sessions within a test, so its count tells
 * whether a session showed the prompt again.
 */
package com.brivetor.gnullatu.player

import android.app.Dialog
import android.content.Intent
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import com.brivetor.gnullatu.player.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class RatingTest : AppTestBase() {
    private fun Dialog.all() = views(window!!.decorView)
    private fun shown() = ShadowDialog.getShownDialogs()
    private fun Dialog.click(text: Int) = all().first { it is TextView && it.text == app.getString(text) }.performClick()
    /**
     * Calls the listener directly with fromUser set to true, as a user's touch would report it.
     */
    private fun Dialog.rate(stars: Float) = (all().first { it is RatingBar } as RatingBar).let { it.onRatingBarChangeListener.onRatingChanged(it, stars, true) }
    private fun session() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { waitFor(500) { true } }

    @Test
    fun thirdSessionAsksAndTopRatingOpensStore() {
        // The first two launches show no prompt; the third shows it.
        startApp(); startApp()
        assertEquals(0, shown().size)
        val main = startApp()
        val d = shown().single()
        d.rate(5f)
        val i = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, i.action)
        // Five stars open the app's Play Store page and close the dialog.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", i.dataString)
        assertEquals(false, d.isShowing)
        repeat(3) { session() }
        // After a rating, three more sessions show no new prompt.
        assertEquals(1, shown().size)
    }

    @Test
    fun laterWaitsThreeSessionsLowRatingMailsFeedback() {
        repeat(3) { session() }
        // After Maybe, the next two sessions stay silent and the third asks again.
        shown().last().click(R.string.title_maybe)
        repeat(2) { session() }
        assertEquals(1, shown().size)
        val main = session()
        val d = shown().last()
        // Two stars plus typed text and Submit start a mailto intent to the contact address that
        // carries the text.
        d.rate(2f)
        (d.all().first { it is EditText } as EditText).setText("Too slow")
        d.click(R.string.title_submit)
        val i = shadowOf(main).nextStartedActivity
        assertEquals("mailto:" + app.getString(R.string.contact_email), i.dataString)
        assertEquals("Too slow", i.getStringExtra(Intent.EXTRA_TEXT))
        repeat(3) { session() }
        // Sending feedback does not stop the prompt: it comes back three sessions later.
        assertEquals(2, shown().size)
    }

    @Test
    fun neverButtonStopsAsking() {
        repeat(3) { session() }
        // After Never, three more sessions show no new prompt.
        shown().last().click(R.string.title_never)
        repeat(3) { session() }
        assertEquals(1, shown().size)
    }
}
