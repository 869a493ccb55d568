/*
 * Robolectric tests of the list screen opened from the home page's "See more" links, covering
 * paging on scroll and pull-to-refresh. Both tests add 25 movies. They expect 21 videos once a
 * list opens and 30 after scrolling to its end. Each case is reached by changing connectivity or
 * the shared catalog of the test server.
 */
package com.brivetor.gnullatu.player

import android.net.ConnectivityManager
import android.view.View
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class VideoListTest : HomeBase() {
    private fun openList(i: Int) {
        click(view(R.id.layout_content), "See more", i)
        waitFor { videos() == 21 }
    }

    /**
     * The small upward step lets the large downward one move the list even when it already rests
     * at its end.
     */
    private fun scrollToEnd() = top().binding!!.recyclerView.run { scrollBy(0, -9); scrollBy(0, 99999) }

    @Test
    fun featuredAndNewReleases() {
        addMovies(25)
        home()
        openList(0)
        scrollToEnd()
        waitFor { videos() == 30 }
        pull(top().binding!!.refreshLayout)
        // A refresh brings the list back to its first page of 21.
        waitFor { videos() == 21 && !top().binding!!.refreshLayout.isRefreshing }
        main.onBackPressed()
        openList(1)
        assertEquals(listOf("Back", "New releases", "Fav", "Red Signal", "Sci-Fi,Horror", "Fav", "Orbit Nine"), texts(top().view).take(7))
    }

    @Test
    fun pagingRules() {
        addMovies(25)
        home()
        openList(0)
        val b = top().binding!!
        val cm = main.getSystemService(ConnectivityManager::class.java)!!
        // Kept so the network state can be restored after faking an offline device with null.
        val net = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        scrollToEnd()
        // offline: no load, a message
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, b.footerView.root.visibility)
        shadowOf(cm).setActiveNetworkInfo(net)
        scrollToEnd()
        assertEquals(View.VISIBLE, b.footerView.root.visibility)
        // no refresh while a page loads
        pull(b.refreshLayout)
        assertFalse(b.refreshLayout.isRefreshing)
        waitFor { videos() == 30 }
        assertEquals(View.GONE, b.footerView.root.visibility)
        // a failed refresh shows the cached first page
        server.catalog().getAsJsonArray("movies").add(JsonObject())
        pull(b.refreshLayout)
        waitFor { !b.refreshLayout.isRefreshing }
        assertEquals(21, videos())
    }
}
