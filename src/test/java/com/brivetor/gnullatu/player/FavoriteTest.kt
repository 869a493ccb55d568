/*
 * Toggles favourites from a home card and from the detail screen's like button. It then checks
 * that the marks agree across the home rows, the Favorites tab and the detail.
 */
package com.brivetor.gnullatu.player

import androidx.recyclerview.widget.RecyclerView
import com.brivetor.gnullatu.player.ui.fragment.FragmentHome
import com.brivetor.gnullatu.player.ui.main.MainActivity
import com.like.LikeButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FavoriteTest : AppTestBase() {
    /**
     * The first shown LikeButton on screen, which on a detail screen is that video's like.
     */
    private fun like(main: MainActivity) = views(main.screen).first { it is LikeButton && it.isShown } as LikeButton

    @Test
    fun cardAndDetailToggleFavouritesListedInTheirTab() {
        val main = iptvHome()
        val pager = (main.supportFragmentManager.findFragmentById(R.id.fragment_home) as FragmentHome).viewBinding.viewPager
        // ViewPager2 holds its pages in a RecyclerView, its first child, so this returns the
        // current page's view.
        fun page() = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        favs(page(), "Iron Harbor").single().performClick()
        // The card's mark updates some time after the tap, hence the wait.
        waitFor { favs(page(), "Iron Harbor").single().isSelected }
        go(main, "Laugh Track", "Play")
        assertFalse(like(main).isLiked)
        like(main).performClick()
        main.onBackPressed()
        waitFor { "Harbor Town" in shown(main.screen) }
        // The like marks every card of the video on home (featured and new releases).
        assertEquals(listOf(true, true), favs(page(), "Laugh Track").map { it.isSelected })
        // The Favorites tab lists both liked videos.
        tap(main.screen, "Favorites")
        waitFor { pager.currentItem == 4 && "Iron Harbor" in shown(page()) }
        assertTrue(shown(page()).containsAll(listOf("Iron Harbor", "Laugh Track")))
        tap(page(), "Iron Harbor")
        waitFor { "Play" in shown(main.screen) }
        assertTrue(like(main).isLiked)
        // Unliking from the detail clears the card's mark on home too.
        like(main).performClick()
        main.onBackPressed()
        tap(main.screen, "Home")
        waitFor { pager.currentItem == 0 }
        assertFalse(favs(page(), "Iron Harbor").single().isSelected)
    }
}
