/*
 * Launches the app with no package saved. The launcher must land on MainActivity, and its home
 * fragment must show its empty state.
 */
package com.brivetor.gnullatu.player

import android.view.View
import com.brivetor.gnullatu.player.ui.fragment.FragmentHome
import com.brivetor.gnullatu.player.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTestBase() {
    @Test
    fun launcherOpensMainWithEmptyHome() {
        val main = startApp()
        assertTrue(main is MainActivity)
        val home = main.supportFragmentManager.findFragmentById(R.id.fragment_home) as FragmentHome
        assertEquals(View.VISIBLE, home.viewBinding.layoutEmptyState.root.visibility)
    }
}
