/*
 * Checks the home toolbar search against the stub catalog through HomeBase's helpers. A query on
 * the first tab opens a result list on top that has its own search field. On the series tab the
 * same field filters that page in place instead. The field must collapse when the page changes or
 * Back is pressed, and the full list must then return.
 */
package com.brivetor.gnullatu.player

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import app.ui.home.videos.SeriesListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SearchTest : HomeBase() {
    private fun search(sv: SearchView, q: String) {
        // Expands the field before setting the query, so setQuery submits from an open SearchView.
        sv.findViewById<View>(R.id.search_button)!!.performClick()
        sv.setQuery(q, true)
    }

    private fun tab(i: Int) = homeFr().viewBinding.tabLayout.getTabAt(i)!!.select()

    private fun seriesPage(): View {
        tab(1)
        val v = main.supportFragmentManager.fragments.first { it is SeriesListFragment }.view!!
        waitFor { "Harbor Town" in texts(v) }
        return v
    }

    @Test
    fun search() {
        home()
        val sv = homeFr().viewBinding.toolbarHome.searchView
        search(sv, "a")
        waitFor { "Fast Lane" in texts(top().view) }
        // The toolbar field collapses once the result list opens.
        assertTrue(sv.isIconified)
        // The result list's top bar shows Back and its Search title, followed by the first card's
        // Fav mark and title.
        assertEquals(listOf("Back", "Search", "Fav", "Red Signal"), texts(top().view).take(4))
        assertFalse("Orbit Nine" in texts(top().view))
        // The result list's own search field is the third child of the first child in its top
        // layout.
        val lsv = (top().binding!!.layoutTop.getChildAt(0) as ViewGroup).getChildAt(2) as SearchView
        search(lsv, "night")
        waitFor { "Laugh Track" !in texts(top().view) }
        assertEquals(listOf("Back", "night", "Fav", "Night Ward"), texts(top().view).take(4))
        repeat(2) { lsv.findViewById<View>(R.id.search_close_btn)!!.performClick() }
        assertEquals(listOf("Back", "Search"), texts(top().view).take(2))
        main.onBackPressed()
        val series = seriesPage()
        search(sv, "deep")
        waitFor { "Harbor Town" !in texts(series) }
        assertEquals("Deep Space Lab", texts(series)[0])
        // On the series tab, search filters in place and pushes no fragment.
        assertEquals(0, main.fragmentStack!!.size())
        main.onBackPressed()
        // Back collapses the field, and the full series list then comes back.
        assertTrue(sv.isIconified)
        waitFor { "Harbor Town" in texts(series) }
    }

    @Test
    fun searchClosesOnPageChange() {
        home()
        val sv = homeFr().viewBinding.toolbarHome.searchView
        val series = seriesPage()
        search(sv, "deep")
        waitFor { "Harbor Town" !in texts(series) }
        tab(2)
        // Changing tabs collapses the field, and returning to the series tab restores the
        // unfiltered list.
        assertTrue(sv.isIconified)
        tab(1)
        waitFor { "Harbor Town" in texts(series) }
    }
}
