/*
 * Checks what the app shows after the network drops, using Robolectric's shadowed
 * ConnectivityManager. seenThenOffline adds the stub package and waits for its home to show
 * content online. Only then does it report a disconnected Wi-Fi network, so cached content exists
 * when later screens load. The tests then restart or navigate to check the home, a video detail,
 * the series tab and the favourites tab while offline.
 */
package com.brivetor.gnullatu.player

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.home.videos.SeriesListFragment
import app.ui.home.videos.VideoDetailFragment
import app.ui.home.videos.ApiVideoListFragment
import com.brivetor.gnullatu.player.ui.fragment.FragmentHome
import com.brivetor.gnullatu.player.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

class OfflineTest : AppTestBase() {
    /**
     * Matches whole text only, and only on views that are currently shown.
     */
    private fun shows(v: View, text: String) = views(v).any { it is TextView && it.isShown && it.text.toString() == text }

    /** A package added and its home seen online; then the network goes. */
    private fun seenThenOffline(): MainActivity {
        val main = startApp()
        addPackage(main, server.baseUrl(), "Stub")
        main.onBackPressed()
        waitFor { shows(main.window.decorView, "Iron Harbor") }
        // Sets a DISCONNECTED NetworkInfo as the active network, so code that reads the active
        // network sees an offline Wi-Fi connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        return main
    }

    private fun MainActivity.home() = supportFragmentManager.findFragmentById(R.id.fragment_home) as FragmentHome

    private fun MainActivity.openFirstVideo(): VideoDetailFragment {
        (views(window.decorView).first { it.id == R.id.horizontalRecyclerView } as ViewGroup).getChildAt(0).performClick()
        // The detail fragment is pushed on the app's fragment stack, but its view is created
        // later, so the cast waits until the top entry has a view.
        waitFor { fragmentStack!!.peek()?.view != null }
        return fragmentStack!!.peek() as VideoDetailFragment
    }

    @Test
    fun offlineHomeShowsCachedContentOtherScreensSayOffline() {
        seenThenOffline()
        // The catalog's update entry for this package is removed only while the app starts offline
        // and is put back right after.
        val updates = server.catalog().getAsJsonObject("updates")
        val update = updates.remove(app.packageName)
        // Counts the dialogs shown so far, so the wait below detects a new dialog rather than one
        // left over from the online start.
        val dialogs = ShadowDialog.getShownDialogs().size
        val off = startApp {
            waitFor { ShadowDialog.getShownDialogs().size > dialogs }
            val info = ShadowDialog.getLatestDialog().window!!.decorView
            assertEquals(true, shows(info, app.getString(R.string.info_lose_internet)))
            tap(info, "OK")
        }
        updates.add(app.packageName, update)
        waitFor { shows(off.window.decorView, "Iron Harbor") }

        // Offline, the detail's native ad container must stay GONE.
        assertEquals(View.GONE, off.openFirstVideo().binding.layoutRootNativeAds.visibility)
        off.onBackPressed()

        // Tab 1 holds the series list; offline it must show its empty state with the no-series
        // title.
        off.home().viewBinding.tabLayout.getTabAt(1)!!.select()
        val series = off.supportFragmentManager.fragments.filterIsInstance<SeriesListFragment>().single().binding!!
        waitFor { series.layoutEmptyState.root.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.title_no_series), series.layoutEmptyState.tvTitleEmpty.text.toString())
    }

    @Test
    fun favouriteLikedOfflineShowsInTheFavouritesTab() {
        val main = seenThenOffline()
        // The like is pressed while offline; the tab-4 list whose config type is 7 must then show
        // exactly one video.
        main.openFirstVideo().binding.actionBar.btnLike.performClick()
        main.onBackPressed()
        main.home().viewBinding.tabLayout.getTabAt(4)!!.select()
        val fav = main.supportFragmentManager.fragments.filterIsInstance<ApiVideoListFragment>().single { it.config?.type == 7 }
        waitFor { fav.binding!!.recyclerView.childCount == 1 }
    }
}
