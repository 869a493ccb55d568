/*
 * Exercises the drawer's Packages list: opening rows, the per-row More popup with share, reload
 * and delete, and the url_endpoint preference each action leaves. packages reopens the list and
 * waits until it holds exactly n bound rows. more opens a row's popup through Robolectric's
 * ShadowPopupMenu and can answer the MaterialDialog confirm. toast runs an action and returns the
 * text of the newest toast that appears after it.
 */
package com.brivetor.gnullatu.player

import android.content.Intent
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.home.videos.PackageListFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.brivetor.gnullatu.player.ui.fragment.FragmentHome
import com.brivetor.gnullatu.player.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

class PackageListTest : AppTestBase() {
    private val m3u get() = server.baseUrl() + "movies.m3u"
    private val MainActivity.home get() = supportFragmentManager.findFragmentById(R.id.fragment_home) as FragmentHome

    /** The drawer's Packages, once the list shows [n] rows. */
    private fun MainActivity.packages(n: Int): RecyclerView {
        viewBinding.navigationView.menu.performIdentifierAction(R.id.action_packages, 0)
        var rv: RecyclerView? = null
        waitFor {
            // Takes the last PackageListFragment that is not being removed, since reopening can
            // leave an older one on its way out.
            rv = (supportFragmentManager.fragments.lastOrNull { it is PackageListFragment && !it.isRemoving } as PackageListFragment?)?.viewBinding?.recyclerView
            // Requires both that the last row is bound and that the adapter count equals n, so a
            // list that is still loading or holds stale rows doesn't pass.
            rv?.findViewHolderForAdapterPosition(n - 1) != null && rv!!.adapter!!.itemCount == n
        }
        return rv!!
    }

    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView

    /** The row's More menu; picks [item] and presses [button] in its confirm dialog. */
    private fun RecyclerView.more(i: Int, item: Int = 0, button: WhichButton? = null): Menu {
        // The More button is taken as the first child of the row's ripple layout.
        row(i).findViewById<ViewGroup>(R.id.layout_ripple)!!.getChildAt(0).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        // An item of 0 only opens the menu, which the reload-visibility check needs.
        if (item != 0) menu.performIdentifierAction(item, 0)
        button?.let { (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(it).performClick() }
        return menu
    }

    private fun toast(action: () -> Unit): String {
        // Counting the toasts shown before the action means an earlier toast with the same text
        // cannot satisfy the wait.
        val n = ShadowToast.shownToastCount()
        action()
        waitFor { ShadowToast.shownToastCount() > n }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun openSwitchesEndpointOrOpensM3uListAndShares() {
        val main = startApp()
        val first = server.baseUrl().removePrefix("http://")
        addPackage(main, m3u)
        addPackage(main, server.baseUrl(), "First")
        addPackage(main, server.baseUrl() + "v2/", "Second")
        assertEquals(first + "v2/", prefs.get<String>("url_endpoint"))
        main.onBackPressed()
        var rows = main.packages(3)
        // Row 0 is the M3U package. Share starts a chooser whose wrapped intent carries text that
        // begins with the playlist URL on its first line.
        rows.more(0, R.id.action_share)
        val shared = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(m3u, shared.getStringExtra(Intent.EXTRA_TEXT)!!.substringBefore("\n"))
        rows.row(0).performClick()
        // Opening an M3U row shows its entry list and leaves url_endpoint on the last API package.
        waitFor { main.fragmentStack!!.topTag == "TAG_FRAGMENT_LIST_M3U" && loaded(main) }
        assertEquals(first + "v2/", prefs.get<String>("url_endpoint"))
        main.onBackPressed()
        rows = main.packages(3)
        rows.row(1).performClick()
        // Opening row 1, the First package, switches url_endpoint to its address at once.
        assertEquals(first, prefs.get<String>("url_endpoint"))
        waitFor { main.home.viewBinding.tabLayout.selectedTabPosition == 0 }
    }

    @Test
    fun reloadReplacesM3uEntriesAndDeleteNeedsConfirm() {
        val main = startApp()
        addPackage(main, server.baseUrl(), "Stub")
        addPackage(main, m3u)
        main.onBackPressed()
        val rows = main.packages(2)
        // The API package's row has no visible Reload item.
        assertFalse(rows.more(0).findItem(R.id.action_reload).isVisible)
        assertEquals(app.getString(R.string.info_reload_success), toast { rows.more(1, R.id.action_reload, WhichButton.POSITIVE) })
        var entries = 0
        // The repository read runs on a separate thread and is joined before the check. It must
        // find the four movie entries after the reload.
        thread { entries = main.dbRepos.getVideos(2, 0, 50, null, null).datas.size }.join()
        assertEquals(4, entries)
        // Answering the delete dialog with the negative button must keep both rows.
        rows.more(1, R.id.action_delete, WhichButton.NEGATIVE)
        waitFor(1000) { true }
        assertEquals(2, rows.adapter!!.itemCount)
        val deleted = app.getString(R.string.info_delete_successfully)
        assertEquals(deleted, toast { rows.more(1, R.id.action_delete, WhichButton.POSITIVE) })
        waitFor { rows.adapter!!.itemCount == 1 }
        // Deleting the M3U package leaves url_endpoint on the remaining API package.
        assertEquals(server.baseUrl().removePrefix("http://"), prefs.get<String>("url_endpoint"))
        assertEquals(deleted, toast { rows.more(0, R.id.action_delete, WhichButton.POSITIVE) })
        // Deleting the last package clears url_endpoint, and the home falls back to its empty
        // state.
        assertEquals("", prefs.get<String>("url_endpoint"))
        waitFor { main.home.viewBinding.layoutEmptyState.root.visibility == View.VISIBLE }
    }
}
