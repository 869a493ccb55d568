/*
 * Checks the app's ads through its own AdManager, counting interstitials with countAds. The first
 * test follows a user: no banner until a package is added, an interstitial on the third open of a
 * third-row item, and native ads on a detail screen and in the series list. The second test calls
 * showAdIfDue directly to show that interstitials wait for consent and a network, while every
 * click still proceeds.
 */
package com.brivetor.gnullatu.player

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.ui.home.videos.SeasonListFragment
import app.ui.home.videos.SeriesListFragment
import com.app.data.model.NMSeasonModel
import com.app.data.model.NMSeriesModel
import com.app.data.model.NMVideoModel
import com.app.domain.entity.BaseEntity
import com.brivetor.gnullatu.player.ui.fragment.FragmentHome
import com.brivetor.gnullatu.player.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AdsTest : AppTestBase() {
    /**
     * Interstitials presented since countAds was installed.
     */
    private var shown = 0

    /** The app's own ad manager over the stand-ins, counting the interstitials it presents. */
    private fun MainActivity.countAds() {
        adManager = object : AdManager(this@countAds, "", getString(R.string.fb_interstitial), "") {
            override fun presentInterstitial() = super.presentInterstitial().also { shown++ }
        }
    }

    /**
     * Every horizontal row list under the window, in view-tree order, so index 2 is the third row
     * on home.
     */
    private fun rows(main: MainActivity) = views(main.window.decorView).filter { it.id == R.id.horizontalRecyclerView } as List<RecyclerView>

    /**
     * The native ad title inside v, or null when v or the title view is missing.
     */
    private fun adText(v: View?) = v?.findViewById<TextView>(R.id.native_ad_title)?.text

    @Test
    fun bannerInterstitialAndNativeAdsShowOnceAPackageIsAdded() {
        val main = startApp()
        val banner = main.viewBinding.layoutMain.adContainer
        assertEquals(0, banner.childCount)
        addPackage(main, server.baseUrl(), "Stub")
        // After the add, the banner container's first child is the ads SDK's AdView.
        assertTrue(banner.getChildAt(0) is com.facebook.ads.AdView)
        main.onBackPressed()
        // Counting starts here, so shown holds only the interstitials from the clicks below.
        main.countAds()
        val stack = main.fragmentStack!!
        waitFor { rows(main).size == 3 }
        // Opens the first item of the third row three times: the interstitial comes on the third
        // open only, so shown reads 0, 0, then 1.
        repeat(3) {
            rows(main)[2].getChildAt(0).performClick()
            waitFor { stack.peek() is SeasonListFragment && loaded(main) }
            assertEquals(if (it < 2) 0 else 1, shown)
            main.onBackPressed()
        }
        // The first item of the first row opens a screen that carries a native ad.
        rows(main)[0].getChildAt(0).performClick()
        waitFor { adText(stack.peek()?.view) == "Advertiser" }
        main.onBackPressed()

        val home = main.supportFragmentManager.findFragmentById(R.id.fragment_home) as FragmentHome
        home.viewBinding.tabLayout.getTabAt(1)!!.select()
        val series = main.supportFragmentManager.fragments.filterIsInstance<SeriesListFragment>().single().binding!!.recyclerView
        waitFor { series.childCount == 3 }
        // The list's third entry is an ad, with view type -3 and the native ad title.
        assertEquals(-3, series.adapter!!.getItemViewType(2))
        assertEquals("Advertiser", adText(series.getChildAt(2)))
    }

    @Test
    fun interstitialEveryNthClickPerTypeWithAdsOnAndOnline() {
        val main = startApp()
        main.countAds()
        var proceeded = 0
        fun click(m: BaseEntity, n: Int = 1) = repeat(n) { main.showAdIfDue(m, prefs) { proceeded++ } }
        // Six video clicks before consent is recorded show nothing.
        click(NMVideoModel(), 6)
        assertEquals(0, shown)
        prefs.setConsentShown(true)
        // Once consent is recorded, ten clicks alternating videos and series bring one
        // interstitial.
        repeat(5) { click(NMVideoModel()); click(NMSeriesModel()) }
        assertEquals(1, shown)
        click(NMVideoModel())
        click(NMSeasonModel(), 2)
        assertEquals(2, shown)
        val net = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val info = app.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo
        net.setActiveNetworkInfo(null)
        // Offline, three season clicks show no interstitial; the next one, back online, does.
        click(NMSeasonModel(), 3)
        assertEquals(2, shown)
        net.setActiveNetworkInfo(info)
        click(NMSeasonModel())
        assertEquals(3, shown)
        click(NMSeasonModel(), 2)
        startApp()
        // After the app is started again, one more season click shows none.
        click(NMSeasonModel())
        assertEquals(3, shown)
        // Each of the 26 clicks proceeds, with or without an ad or a network: 6 + 10 + 1 + 2 + 3 +
        // 1 + 2 + 1.
        assertEquals(26, proceeded)
    }
}
