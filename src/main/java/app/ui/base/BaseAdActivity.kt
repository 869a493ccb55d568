/*
 * Adds ad handling to activities. The AdManager is built before base initialization, and once
 * views are ready a banner is shown and an interstitial is loaded. With an AdMob manager, both
 * wait for its ready callback. Item clicks go through showAdIfDue, which keeps a click counter per
 * item type in PreferenceStore and shows an interstitial on every Nth click.
 */
package app.ui.base

import android.widget.RelativeLayout
import app.ads.AdManager
import app.ads.AdMobAdManager
import app.data.local.PreferenceStore
import com.brivetor.gnullatu.player.base.util.NetworkUtil as ConnectionChecker
import com.app.data.model.NMCategoryModel
import com.app.data.model.NMEpisodeModel
import com.app.data.model.NMSeasonModel
import com.app.data.model.NMSeriesModel
import com.app.data.model.NMVideoModel
import com.app.data.model.PackageModel
import com.app.domain.entity.BaseEntity
import com.facebook.ads.AdSettings
import com.brivetor.gnullatu.player.R

abstract class BaseAdActivity<VB : androidx.viewbinding.ViewBinding> : BaseActivity<VB>() {

    var adContainer: RelativeLayout? = null
    var adManager: AdManager? = null

    fun getAds() = adManager

    open fun createAdContainer(): RelativeLayout? {
        return null
    }

    fun loadAds() {
        AdSettings.addTestDevice("TEST_DEVICE_ID")
        val provider = getAdProvider()

        // Any provider other than "admob" falls back to the fb ad id strings.
        val strInterstitial = when (provider) {
            "admob" -> R.string.amo_splash_interstitial_id
            else -> R.string.fb_interstitial
        }
        val strBanner = when (provider) {
            "admob" -> R.string.amo_banner_id
            else -> R.string.fb_banner
        }
        val testDevice = when (provider) {
            "admob" -> "ADMOB_TEST_DEVICE_ID"
            else -> "TEST_DEVICE_ID"
        }
        adManager = AdManager.build(this, provider, getString(strBanner), getString(strInterstitial), testDevice)
    }

    open fun getAdProvider(): String {
        return "admob"
    }

    override fun onInitialize() {
        loadAds()
        super.onInitialize()
    }

    override fun onDestroy() {
        super.onDestroy()
        adManager?.destroy()
    }

    override fun onViewsReady() {
        super.onViewsReady()

        val manager = getAds()
        // An AdMob manager defers the banner and interstitial until its ready callback; any other
        // manager, or none, proceeds at once.
        if (manager != null && manager is AdMobAdManager) {
            manager.setOnAdReady {
                showBannerAd()
                getAds()?.loadInterstitial()
            }
        } else {
            showBannerAd()
            getAds()?.loadInterstitial()
        }
    }

    open fun onAdClosed() {

    }

    fun showBannerAd() {
        adContainer = createAdContainer()
        // Only an existing, empty container gets a banner. A null container maps to -1, and one
        // that already has children is skipped, so repeated calls don't stack banners.
        if ((adContainer?.childCount ?: -1) == 0) {
            adManager?.showBanner(adContainer, true) {
                onAdClosed()
            }
        }
    }

    fun isEveryNth(counter: Int, everyNth: Int): Boolean {
        // A non-positive everyNth never matches. For example, counter 6 with everyNth 3 gives
        // true, and 7 gives false.
        return everyNth > 0 && (counter % everyNth) == 0
    }

    // Counter key and number of clicks between interstitials for the given item type
    fun buildFrequencyMap(item: BaseEntity): HashMap<String, Any> {
        val freq = HashMap<String, Any>()
        // Videos use a frequency of 6 and the other listed types use 3. Unknown types return an
        // empty map, which showAdIfDue treats as no ad.
        if (item is NMVideoModel) {
            freq["key"] = "video_click"
            freq["freq"] = 6
        } else {
            when (item) {
                is NMEpisodeModel -> freq["key"] = "episode_click"
                is NMCategoryModel -> freq["key"] = "genre_click"
                is NMSeriesModel -> freq["key"] = "series_click"
                is NMSeasonModel -> freq["key"] = "season_click"
                is PackageModel -> freq["key"] = "bundle_click"
                else -> return freq
            }
            freq["freq"] = 3
        }
        return freq
    }

    fun showAdIfDue(
        item: BaseEntity, sharedPref: PreferenceStore, onProceed: (() -> Unit)?
    ) {
        val freq = buildFrequencyMap(item)
        val threshold = freq["freq"] as? Int ?: 0
        val isEnable = sharedPref.isAdsEnabled()
        // The counter only advances when ads are enabled and the device is connected.
        if (freq.isNotEmpty() && isEnable && threshold > 0 && ConnectionChecker.isConnected(this)) {
            val key = freq["key"] as String
            var count = sharedPref.get(key, Int::class)
            // increase counter for selected key
            sharedPref.put(key, ++count)
            // For example, with freq 3 a stored 2 becomes 3 and the interstitial is shown. The
            // interstitial is handed onProceed instead of it being called here.
            if (isEveryNth(count, threshold)) {
                // Showing interstitial when reached frequency limitation
                adManager?.showInterstitial(onProceed)
                return
            }
        }
        // Proceed...
        onProceed?.invoke()
    }
}
