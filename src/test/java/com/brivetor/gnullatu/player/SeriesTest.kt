package com.brivetor.gnullatu.player

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.brivetor.gnullatu.player.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The texts a user sees under [v]. */
fun AppTestBase.shown(v: View) = views(v).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }

/** As a user taps the shown [text]: clicks the nearest clickable view holding it. */
fun AppTestBase.tap(v: View, text: String) {
    var t = views(v).first { it.isShown && (it as? TextView)?.text?.toString() == text }
    while (!t.isClickable) t = t.parent as View
    t.performClick()
}

/** The Fav marks of the shown cards titled [name] under [v]. */
fun AppTestBase.favs(v: View, name: String) = views(v).filter { it.isShown && (it as? TextView)?.text == name }
    .map { t -> views(t.parent as View).first { (it as? TextView)?.text == "Fav" } }

val MainActivity.screen: View get() = window.decorView
fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

/** Taps [text] on the main screen and waits until [next] shows. */
fun AppTestBase.go(main: MainActivity, text: String, next: String) {
    tap(main.screen, text)
    waitFor { next in shown(main.screen) }
}

/** The app with the stub IPTV package added, back on its home tab. */
fun AppTestBase.iptvHome(): MainActivity = startApp().also {
    addPackage(it, AppTestBase.server.baseUrl(), "Stub")
    it.onBackPressed()
    waitFor { "Harbor Town" in shown(it.screen) }
}

fun AppTestBase.player(installed: Boolean) = shadowOf(app.packageManager).run {
    val pkg = app.getString(R.string.pkg_player)
    if (installed) installPackage(PackageInfo().apply { packageName = pkg }) else removePackage(pkg)
}

/** Confirms the player intro and gives the intent the app then starts. */
fun AppTestBase.confirmPlay(main: MainActivity): Intent {
    dialog().getActionButton(WhichButton.POSITIVE).performClick()
    var next: Intent? = null
    waitFor { next = shadowOf(main).nextStartedActivity; next != null }
    return next!!
}

class SeriesTest : AppTestBase() {
    @Test
    fun seriesSeasonsEpisodesToEpisodeDetailAndPlay() {
        val main = iptvHome()
        go(main, "Harbor Town", "Season 2")
        assertTrue(shown(main.screen).containsAll(listOf("Harbor Town", "Season 1", "Feb 01, 2021")))
        go(main, "Season 1", "The Storm")
        assertTrue(shown(main.screen).containsAll(listOf("Season 1", "Arrival", "Feb 08, 2021")))
        go(main, "The Storm", "Play")
        // The episode shows the series' description, carried on by its season.
        assertTrue(shown(main.screen).containsAll(listOf("The Storm", "Life in a small fishing town.")))
        player(true)
        tap(main.screen, "Play")
        // Episodes skip the language chooser; their link is resolved by the server and not counted.
        assertEquals(app.getString(R.string.info_intro_player), dialog().view.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_message)!!.text.toString())
        val play = confirmPlay(main)
        assertEquals(listOf(Intent.ACTION_VIEW, app.getString(R.string.pkg_player), server.baseUrl() + "media/e302.mp4", "The Storm"),
            listOf(play.action, play.`package`, play.dataString, play.getStringExtra("title")))
        assertEquals(0, server.views(302))
    }
}
