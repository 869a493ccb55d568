/*
 * Robolectric tests of the update offer on the launch screen, driven by editing the "updates"
 * object in the test server's catalog. splashOfferingUpdate renames the app's update entry, starts
 * SplashActivity from the launcher intent, waits for the dialog and checks its message. The two
 * tests then press the dialog's buttons. The catalog is shared server state, so it is copied when
 * the test instance is built and put back after each test.
 */
package com.brivetor.gnullatu.player

import android.content.Intent
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.brivetor.gnullatu.player.ui.main.MainActivity
import com.brivetor.gnullatu.player.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class UpdateTest : AppTestBase() {
    private val updates get() = server.catalog().getAsJsonObject("updates")

    /**
     * This copy is made when the test instance is built, before any test edits the catalog. JUnit
     * builds a new instance for each test method.
     */
    private val saved = updates.deepCopy()

    /**
     * Puts each saved entry back, which undoes both the renamed package name and the entry the
     * second test removes.
     */
    @After
    fun restore() = saved.entrySet().forEach { updates.add(it.key, it.value) }

    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    private fun splashOfferingUpdate(): Pair<SplashActivity, MaterialDialog> {
        // Points the app's update entry at a different package name, which is what the test relies
        // on for the dialog to appear.
        updates.getAsJsonObject(app.packageName).addProperty("packageName", app.packageName + ".next")
        val splash = splash()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(app.getString(R.string.info_update_new_app), dialog.view.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_message)!!.text.toString())
        return splash to dialog
    }

    @Test
    fun acceptOpensTheNewVersionsLink() {
        val (splash, dialog) = splashOfferingUpdate()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        val open = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(server.baseUrl() + "app/player-1.1.apk", open.dataString)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun declinedClosesWithAMessageAndNoUpdateInfoGoesOnToMain() {
        val (splash, dialog) = splashOfferingUpdate()
        dialog.getActionButton(WhichButton.NEGATIVE).performClick()
        assertEquals(app.getString(R.string.info_update_new_app), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(splash.isFinishing)
        // Once the app's entry is gone, a new splash screen is expected to move on to MainActivity
        // instead.
        updates.remove(app.packageName)
        val next = splash()
        var main: Intent? = null
        // Reading nextStartedActivity takes the queued intent, so it is read inside the poll and
        // kept once it is non-null.
        waitFor { main = shadowOf(next).nextStartedActivity; main != null }
        assertEquals(MainActivity::class.java.name, main!!.component!!.className)
    }
}
