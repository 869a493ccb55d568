/*
 * Opens the navigation drawer and picks its items as a user would, reading back the intents they
 * start and the screens they push. Without a package, the link items open URLs, mail and share
 * intents, while Favorites and Packages push list screens. With a package, Favorites and Home
 * switch home's tabs, and back closes the drawer, collapses the search, pops screens and finally
 * finishes the activity.
 */
package com.brivetor.gnullatu.player

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.RecyclerListFragment
import com.brivetor.gnullatu.player.ui.fragment.FragmentHome
import com.brivetor.gnullatu.player.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DrawerTest : AppTestBase() {
    /** Robolectric draws no frames: the drawer's slide runs through computeScroll. */
    private fun MainActivity.drawer(open: Boolean) =
        waitFor { viewBinding.drawerLayout.run { computeScroll(); isDrawerOpen(GravityCompat.START) == open } }

    /**
     * Taps the toolbar menu button and waits for the drawer to finish opening.
     */
    private fun MainActivity.open() {
        findViewById<View>(R.id.btn_menu)!!.performClick()
        drawer(true)
    }

    /**
     * Runs the item's action, waits for the drawer to close and returns the next started intent,
     * or null when the item started none. Each call consumes that intent.
     */
    private fun MainActivity.pick(id: Int): Intent? {
        viewBinding.navigationView.menu.performIdentifierAction(id, 0)
        drawer(false)
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun drawerItemsOpenLinksMailShareAndScreens() {
        val main = startApp()
        main.open()
        val nav = main.viewBinding.navigationView
        // The header shows the app's version name.
        assertEquals("Version 1.0", nav.getHeaderView(0).findViewById<TextView>(R.id.tv_version)!!.text)
        val store = "https://play.google.com/store/apps/details?id=" + app.packageName
        // Each link item opens the URL from its string resource.
        for ((id, url) in listOf(R.id.action_privacy_policy to R.string.url_policy, R.id.action_term_of_conditional to R.string.url_tos,
            R.id.action_support_us to R.string.url_telegram)) assertEquals(app.getString(url), main.pick(id)!!.dataString)
        assertEquals(store, main.pick(R.id.action_rate_me)!!.dataString)
        val mail = main.pick(R.id.action_contact_us)!!
        assertEquals("mailto:support@example.com", mail.dataString)
        assertEquals("Gnullatu Player - Contact us", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val share = main.pick(R.id.action_share)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The drawer's share text uses a market: link, unlike the store web link of the rate item.
        assertEquals("Shared from Gnullatu Player: market://details?id=" + app.packageName, share.getStringExtra(Intent.EXTRA_TEXT))

        // Favorites starts no activity here; with no package added it pushes the favourites list
        // screen.
        assertEquals(null, main.pick(R.id.action_favorite))
        waitFor { main.fragmentStack!!.topTag == "TAG_FRAGMENT_LIST_FAV" && loaded(main) }
        main.onBackPressed()
        main.open()
        main.pick(R.id.action_packages)
        waitFor { main.fragmentStack!!.topTag == "TAG_FRAGMENT_LIST_PACKAGES" }
    }

    @Test
    fun backClosesDrawerDismissesSearchPopsToHome() {
        val main = startApp()
        addPackage(main, server.baseUrl(), "Stub")
        val b = main.viewBinding
        val home = main.supportFragmentManager.findFragmentById(R.id.fragment_home) as FragmentHome
        // Back leaves the add-package screen, emptying the fragment stack and showing the main
        // layout.
        main.onBackPressed()
        assertEquals(0, main.fragmentStack!!.size())
        assertEquals(View.VISIBLE, b.layoutMain.layoutRoot.visibility)
        waitFor { home.viewBinding.tabLayout.tabCount == 5 }

        main.open()
        main.pick(R.id.action_favorite)
        // With a package added, Favorites selects home's fifth page instead of pushing a screen.
        assertEquals(4, home.viewBinding.viewPager.currentItem)
        main.open()
        main.pick(R.id.action_home)
        assertEquals(0, home.viewBinding.viewPager.currentItem)
        main.open()
        // Back with the drawer open only closes the drawer.
        main.onBackPressed()
        main.drawer(false)

        val search = home.viewBinding.toolbarHome.searchView
        search.isIconified = false
        // Back with the search expanded only collapses it.
        main.onBackPressed()
        assertTrue(search.isIconified)

        search.isIconified = false
        search.setQuery("Orbit", true)
        // Submitting the query pushes one result list screen.
        waitFor { main.fragmentStack!!.size() == 1 }
        var list: RecyclerView? = null
        waitFor { list = (main.fragmentStack!!.peek() as RecyclerListFragment<*, *>).binding?.recyclerView; (list?.childCount ?: 0) > 0 }
        list!!.getChildAt(0).performClick()
        waitFor { main.fragmentStack!!.size() == 2 && "Play" in shown(main.screen) }
        main.onBackPressed()
        assertEquals(1, main.fragmentStack!!.size())
        // Two backs pop the detail and then the results; only a back with nothing left to close
        // finishes the activity.
        main.onBackPressed()
        assertEquals(0, main.fragmentStack!!.size())
        assertEquals(View.VISIBLE, b.layoutMain.layoutRoot.visibility)
        assertTrue(!main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
