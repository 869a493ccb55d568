/*
 * Swaps the base manager's SDK for Google Mobile Ads while reusing its showInterstitial,
 * onInterstitialLoaded and proceed flow. It keeps its own banner and interstitial fields, separate
 * from the base class's private ones. MobileAds initialization starts at construction and reports
 * completion through setOnAdReady.
 */
package app.ads

import android.app.Activity
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdMobAdManager(activity: Activity, bannerId: String, interstitialId: String, testDevice: String) :
    AdManager(activity, bannerId, interstitialId, testDevice) {
    private var ready = false
    private var readyCallback: (() -> Unit)? = null
    private var banner: AdView? = null
    private var interstitial: InterstitialAd? = null

    init {
        // Completion sets ready first, so a setOnAdReady call made after this point runs its
        // callback at once instead of waiting.
        MobileAds.initialize(activity) {
            ready = true
            readyCallback?.invoke()
        }
    }

    override fun registerTestDevice(id: String) = MobileAds.setRequestConfiguration(
        RequestConfiguration.Builder().setTestDeviceIds(listOf(id)).build()
    )

    fun setOnAdReady(callback: () -> Unit) {
        readyCallback = callback
        // Only the last callback is kept; it runs now if initialization has already finished,
        // otherwise when it does.
        if (ready) callback()
    }

    override fun showBanner(container: RelativeLayout?, alignBottom: Boolean, onClosed: () -> Unit) {
        val view = AdView(activity)
        view.setAdSize(AdSize.BANNER)
        view.setAdUnitId(bannerId)
        view.setAdListener(object : AdListener() {
            override fun onAdClosed() = onClosed()
        })
        banner = view
        addBanner(container, view, alignBottom)
        view.loadAd(AdRequest.Builder().build())
    }

    override fun loadInterstitial() {
        InterstitialAd.load(activity, interstitialId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // The ad is stored and its full-screen callback attached before
                // onInterstitialLoaded runs, because presentInterstitial reads this field.
                interstitial = ad
                ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Clearing the field makes isInterstitialLoaded false, so the next
                        // showInterstitial loads a fresh ad.
                        interstitial = null
                        proceed()
                    }

                    override fun onAdFailedToShowFullScreenContent(error: AdError) {
                        interstitial = null
                        proceed()
                    }
                })
                onInterstitialLoaded()
            }

            // A failed load runs proceed, so the waiting caller continues without an ad.
            override fun onAdFailedToLoad(error: LoadAdError) = proceed()
        })
    }

    override fun isInterstitialLoaded() = interstitial != null

    override fun presentInterstitial() {
        interstitial?.show(activity)
    }

    override fun destroy() {
        banner?.destroy()
    }
}
