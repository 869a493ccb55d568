/*
 * Checks the home tab of an added IPTV package against the server catalogue. HomeBase starts the
 * app, adds the package and leaves the add screen. It also offers lookups by id, readers for
 * visible text, a pull-to-refresh that reaches the refresh listener, taps by shown text and a
 * looper clock. Each test instance deep-copies the catalogue when it is built, and the catalogue
 * is rebuilt after each test. HomeTest covers the editor carousel, the genre chips, the rows with
 * their "See more" links, refreshes and the Discover tab.
 */
package com.brivetor.gnullatu.player

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.home.videos.CategoryListFragment
import app.ui.list.RecyclerListFragment
import com.app.data.model.BaseNativeModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.brivetor.gnullatu.player.ui.main.MainActivity
import com.brivetor.gnullatu.player.ui.fragment.FragmentHome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home tab of an added IPTV package; restores the stub catalogue after each test. */
abstract class HomeBase : AppTestBase() {
    /**
     * Copied before any test edits, so restoreCatalog rebuilds the state every test starts from.
     */
    private val saved = server.catalog().deepCopy()
    lateinit var main: MainActivity

    /**
     * All current keys are removed first, so keys a test added disappear and changed ones are
     * replaced.
     */
    @After
    fun restoreCatalog() = server.catalog().run { keySet().toList().forEach { remove(it) }; saved.entrySet().forEach { add(it.key, it.value) } }

    /** n more featured, recent Comedy movies named "Extra i". */
    fun addMovies(n: Int) = server.catalog().getAsJsonArray("movies").run {
        // Each extra is a deep copy of the second movie, so edits to one never reach another; ids
        // run 100, 101 and on.
        repeat(n) { add(get(1).asJsonObject.deepCopy().apply { addProperty("id", 100 + it); addProperty("name", "Extra $it") }) }
    }

    /**
     * Waits until the home content shows some text, so callers can read it straight away.
     */
    fun home() {
        main = startApp()
        addPackage(main, server.baseUrl(), "Stub")
        main.onBackPressed()
        waitFor { texts(R.id.layout_content).isNotEmpty() }
    }

    fun <V : View> view(id: Int): V = main.findViewById<V>(id)!!

    fun texts(id: Int) = texts(main.findViewById<View>(id))

    /**
     * Visible non-blank texts in depth-first order; a hidden view drops its whole subtree.
     */
    fun texts(v: View?): List<String> = when {
        v == null || !v.isShown -> listOf()
        v is TextView -> listOfNotNull(v.text.toString().ifBlank { null })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> listOf()
    }

    /** The list screen on top of home. */
    fun top() = main.supportFragmentManager.findFragmentById(R.id.layout_container) as RecyclerListFragment<*, *>

    /** As a user pulls the list down. */
    fun pull(v: SwipeRefreshLayout) {
        // setRefreshing(true) alone does not call the refresh listener, so the private listener is
        // read by reflection and called as a pull would.
        v.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(v) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    fun homeFr() = main.supportFragmentManager.findFragmentById(R.id.fragment_home) as FragmentHome

    /**
     * Counts the top list's items that are not native ads; each item must be a BaseNativeModel.
     */
    fun videos() = top().items!!.count { !(it as BaseNativeModel).isNativeAds }

    /**
     * TextViews under v whose text matches exactly, in depth-first order.
     */
    fun find(v: View, text: String): List<View> =
        if (v is TextView && v.text.toString() == text) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it), text) } } ?: listOf()

    /** Taps the [i]th view showing [text]. */
    fun click(v: View?, text: String, i: Int = 0) {
        var x = find(v!!, text)[i]
        // Climbs from the matched text to the nearest ancestor with a click listener, such as the
        // card or chip that holds it.
        while (!x.hasOnClickListeners()) x = x.parent as View
        x.performClick()
    }

    /**
     * Advances the main looper's clock by s seconds and runs every task that falls due, which
     * drives timed work such as the carousel's auto-slide.
     */
    fun idle(s: Long) = shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(s))
}

class HomeTest : HomeBase() {
    /**
     * Row titles and "See more" links in screen order, which shows which rows carry a link.
     */
    private fun rows() = texts(R.id.layout_content).filter { it in listOf("Featured", "New releases", "Trending series", "See more") }

    @Test
    fun homeTab() {
        home()
        val pager = view<ViewPager2>(R.id.view_pager_editor)
        val dots = view<ViewGroup>(R.id.layout_page)
        // Only the page in view shows its text, and three dots mean three editor choices.
        assertEquals(listOf("Orbit Nine"), texts(pager))
        assertEquals(3, dots.childCount)
        assertEquals(listOf("All", "Action", "Comedy", "Drama", "Horror", "Sci-Fi"), texts(R.id.chip_group_genre))
        // auto-slide every 10 s, wrapping to the first
        for (i in listOf(1, 2, 0)) {
            idle(10)
            assertEquals(i, pager.currentItem)
            // The active dot follows the current page.
            assertEquals(R.drawable.circle_page_active, shadowOf(dots.getChildAt(i).background).createdFromResId)
        }
        assertEquals(listOf("Featured", "New releases", "Trending series"), rows())
        assertTrue(texts(R.id.layout_content).containsAll(listOf("Iron Harbor", "Red Signal", "Harbor Town")))
        // "See more" only above 12 items
        addMovies(8)
        // The refresh fetches the eight extra movies.
        pull(view(R.id.refresh_layout))
        waitFor { "See more" in texts(R.id.layout_content) }
        assertEquals(listOf("Featured", "See more", "New releases", "See more", "Trending series"), rows())
        click(view(R.id.layout_content), "See more")
        // The See more screen lists 13 videos, ads not counted.
        waitFor { videos() == 13 }
        assertEquals(listOf("Back", "Featured"), texts(top().view).take(2))
    }

    @Test
    fun homeRules() {
        // A single editor choice shows no dots, and an empty series list drops the Trending series
        // row.
        server.catalog().add("editorChoices", JsonArray().apply { add(4) })
        server.catalog().add("series", JsonArray())
        home()
        assertEquals(0, view<ViewGroup>(R.id.layout_page).childCount)
        assertFalse("Trending series" in texts(R.id.layout_content))
        // a failed refresh shows the cached home again, as it was
        server.catalog().getAsJsonArray("movies").add(JsonObject())
        // The empty object appended to movies makes this refresh fail.
        pull(view(R.id.refresh_layout))
        waitFor { !view<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing }
        assertEquals(listOf("All", "Action", "Comedy", "Drama", "Horror", "Sci-Fi"), texts(R.id.chip_group_genre))
        assertTrue("Iron Harbor" in texts(R.id.layout_content))
    }

    @Test
    fun genres() {
        home()
        click(view(R.id.chip_group_genre), "Comedy")
        waitFor { "Summer Cousins" in texts(R.id.layout_child_container) }
        // A genre chip swaps the home rows for that genre's list in the child container.
        assertFalse(view<View>(R.id.layout_content).isShown)
        click(view(R.id.chip_group_genre), "Horror")
        waitFor { "Night Ward" in texts(R.id.layout_child_container) }
        // Picking another genre replaces the list rather than adding to it.
        assertFalse("Laugh Track" in texts(R.id.layout_child_container))
        click(view(R.id.chip_group_genre), "All")
        // All brings back the rows and hides the genre list.
        assertTrue(view<View>(R.id.layout_content).isShown)
        assertFalse(view<View>(R.id.layout_child_container).isShown)
        homeFr().viewBinding.tabLayout.getTabAt(2)!!.select()
        val discover = main.supportFragmentManager.fragments.first { it is CategoryListFragment }.view!!
        // The Discover tab lists the genres without the All chip.
        waitFor { texts(discover) == listOf("Action", "Comedy", "Drama", "Horror", "Sci-Fi") }
        click(discover, "Sci-Fi")
        waitFor { "Red Signal" in texts(top().view) }
        // The genre screen starts with Back, its title and Fav, then the genre's first video.
        assertEquals(listOf("Back", "Sci-Fi", "Fav", "Orbit Nine"), texts(top().view).take(4))
    }

    @Test
    fun genreRules() {
        server.catalog().getAsJsonArray("genres").add(JsonObject().apply { addProperty("id", 6); addProperty("name", "Western") })
        home()
        // an empty genre, then another one
        click(view(R.id.chip_group_genre), "Western")
        // A genre with no videos shows the empty message.
        waitFor { "No videos" in texts(R.id.layout_child_container) }
        click(view(R.id.chip_group_genre), "Comedy")
        // The next genre still loads, so the empty state does not stick.
        waitFor { "Laugh Track" in texts(R.id.layout_child_container) }
    }
}
