/*
 * Drives the UI end to end for an M3U package. It adds the movies playlist, opens it from the
 * drawer's Packages list, and then checks the entry titles, the group filter dialog, the Fav
 * toggle and the search field. Each step waits on visible text, so every assertion compares only
 * the texts shown at that moment.
 */
package com.brivetor.gnullatu.player

import android.view.View
import androidx.appcompat.widget.SearchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class M3uListTest : AppTestBase() {
    @Test
    fun m3uPackageListsItsEntriesFiltersByGroupAndSearches() {
        val main = startApp()
        addPackage(main, server.baseUrl() + "movies.m3u")
        main.onBackPressed()
        main.viewBinding.navigationView.menu.performIdentifierAction(R.id.action_packages, 0)
        waitFor { "movies" in shown(main.screen) }
        go(main, "movies", "Deep Blue")
        val all = listOf("Fast Lane", "Iron Harbor", "Summer Cousins", "Deep Blue")
        // Keeps only the four known titles, in screen order, so headers, buttons and other labels
        // don't disturb the list comparisons.
        fun titles() = shown(main.screen).filter { it in all }
        assertEquals(all, titles())
        fun filter(group: String) {
            tap(main.screen, "Filter")
            waitFor { group in shown(dialog().view) }
            // The dialog's first five texts are its title, the reset choice and the three groups,
            // in that order.
            assertEquals(listOf("Filter", "All videos", "Action", "Comedy", "Documentary"), shown(dialog().view).take(5))
            tap(dialog().view, group)
        }
        filter("Action")
        waitFor { titles() == listOf("Fast Lane", "Iron Harbor") }
        filter("All videos")
        waitFor { titles() == all }
        // A tap on the Fav mark under Deep Blue must leave it selected.
        favs(main.screen, "Deep Blue").single().performClick()
        waitFor { favs(main.screen, "Deep Blue").single().isSelected }
        val search = views(main.screen).first { it is SearchView && it.isShown } as SearchView
        search.isIconified = false
        // Expanding search hides the package title and the Filter button.
        assertFalse("movies" in shown(main.screen) || "Filter" in shown(main.screen))
        search.setQuery("har", true)
        waitFor { titles() == listOf("Iron Harbor") }
        // The first close tap clears the query and the second collapses the field, after which the
        // title and Filter come back.
        repeat(2) { search.findViewById<View>(R.id.search_close_btn)!!.performClick() }
        assertTrue(shown(main.screen).containsAll(listOf("movies", "Filter")))
    }
}
