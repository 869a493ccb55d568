/*
 * Exercises a video's detail screen and the play flow against the server catalogue, which a test
 * may edit and restore() puts back after each test. The tests open a video from the IPTV home,
 * read its info, share it and pick a language in the chooser dialog. They then check the player
 * intent, the store fallback, link resolution and the view counts the server keeps per video.
 */
package com.brivetor.gnullatu.player

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import app.ui.home.videos.VideoDetailFragment
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class DetailPlayTest : AppTestBase() {
    /**
     * Copied when the test instance is made, before any test edits the catalogue.
     */
    private val saved = server.catalog().deepCopy()

    @After
    fun restore() = saved.entrySet().forEach { server.catalog().add(it.key, it.value) }

    /**
     * Waits for a toast newer than count n and returns its text.
     */
    private fun toast(n: Int) = waitFor { ShadowToast.shownToastCount() > n }.let { ShadowToast.getTextOfLatestToast() }

    @Test
    fun detailShowsInfoGenresHeaderAndShares() {
        val main = iptvHome()
        go(main, "Iron Harbor", "Play")
        assertTrue(shown(main.screen).containsAll(listOf("Iron Harbor", "Action", "Drama", "A dock worker takes on a smuggling ring.")))
        val detail = main.fragmentStack!!.peek() as VideoDetailFragment
        // The header image has loaded once its drawable is a bitmap.
        waitFor { detail.binding!!.imgHeaderBg.drawable is BitmapDrawable }
        tap(main.screen, "Share")
        // Share starts a chooser, and the text to share sits in the intent it wraps.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Iron Harbor\nShared from ${app.getString(R.string.app_name)}: https://play.google.com/store/apps/details?id=${app.packageName}",
            share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun playChoosesLanguageThenStartsThePlayer() {
        val main = iptvHome()
        player(true)
        go(main, "Iron Harbor", "Play")
        tap(main.screen, "Play")
        waitFor { "English" in shown(dialog().view) }
        // The chooser lists each language the video's links offer.
        assertTrue(shown(dialog().view).containsAll(listOf("Latin Spanish", "English")))
        tap(dialog().view, "English")
        val play = confirmPlay(main)
        assertEquals(listOf(Intent.ACTION_VIEW, app.getString(R.string.pkg_player), server.baseUrl() + "media/1-en.mp4", "video/*", "Iron Harbor"),
            listOf(play.action, play.`package`, play.dataString, play.type, play.getStringExtra("title")))
        // No download link goes along with this play.
        assertNull(play.getStringExtra("link_download"))
        // Playing this link adds no view for video 1 on the server.
        assertEquals(0, server.views(1))
    }

    @Test
    fun chooserLinksServerResolutionCountsAndFailures() {
        val movies = server.catalog().getAsJsonArray("movies")
        val resolve = server.catalog().getAsJsonObject("resolve")
        // The fourth movie loses all its links.
        movies[3].asJsonObject.add("links", JsonArray())
        fun link(lan: String, play: String, ok: Boolean) =
            """{"lan":"$lan","linkPlay":"$play","linkDownload":"{base}/media/7-$lan.mp4","isLinkPlayOk":$ok,"isLinkDownloadOk":$ok,"isNeedDecrypt":false}"""
        // The seventh movie, Red Signal below, gets four links: a Latin Spanish one marked
        // unusable, two English ones and a subtitled one without a play address.
        movies[6].asJsonObject.add("links", JsonParser.parseString("[" + link("la", "x", false) + "," + link("en", "{base}/media/7-en.mp4", true) + "," +
            link("en", "y", true) + "," + link("sub", "", true) + "]"))
        val main = iptvHome()
        player(true)
        fun play(name: String, lan: String): List<String> {
            go(main, name, "Play")
            tap(main.screen, "Play")
            waitFor { lan in shown(dialog().view) }
            return shown(dialog().view).also { tap(dialog().view, lan) }
        }
        // Usable links only, one entry a language, in link order; a link without linkPlay plays its download link.
        assertEquals(listOf("Select language", "English", "Subtitled"), play("Red Signal", "Subtitled").take(3))
        assertEquals(server.baseUrl() + "media/7-sub.mp4", confirmPlay(main).dataString)
        main.onBackPressed()
        // the player package is there but takes no video: a message, no crash
        shadowOf(app).checkActivities(true)
        play("Red Signal", "Subtitled")
        var n = ShadowToast.shownToastCount()
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals(app.getString(R.string.info_install_app_player), toast(n))
        shadowOf(app).checkActivities(false)
        main.onBackPressed()
        play("Laugh Track", "Latin Spanish")
        val play = confirmPlay(main)
        // Laugh Track's link goes through the "resolve" entry, and the resolved address serves as
        // both the play link and the download link.
        assertEquals(listOf(server.baseUrl() + "media/2-la.mp4", server.baseUrl() + "media/2-la.mp4"), listOf(play.dataString, play.getStringExtra("link_download")))
        // Playing a resolved link counts one view for video 2.
        waitFor { server.views(2) == 1 }
        main.onBackPressed()
        // Without that entry the link no longer resolves, and the dialog reports "link not found".
        resolve.remove("{base}/enc/2-la")
        play("Laugh Track", "Latin Spanish")
        n = ShadowToast.shownToastCount()
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals("link not found", toast(n))
        main.onBackPressed()
        // Even with the resolve entry still gone, a missing player leads to its store page and the
        // install message, and no view is added.
        player(false)
        play("Laugh Track", "Latin Spanish")
        n = ShadowToast.shownToastCount()
        val store = confirmPlay(main)
        assertEquals(app.getString(R.string.info_install_app_player), toast(n))
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getString(R.string.pkg_player), store.dataString)
        assertEquals(1, server.views(2))
        main.onBackPressed()
        // Play on Orbit Nine opens no new dialog within half a second.
        go(main, "Orbit Nine", "Play")
        val dialogs = ShadowDialog.getShownDialogs().size
        tap(main.screen, "Play")
        waitFor(500) { true }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }
}
