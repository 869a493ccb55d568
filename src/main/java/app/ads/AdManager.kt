/*
 * Shows banner and interstitial ads through the com.facebook.ads SDK. Its build factory returns
 * AdMobAdManager instead when provider is "admob". showInterstitial stores one pending onProceed
 * callback. The ad listeners send load, dismiss and error events back through onInterstitialLoaded
 * and proceed, and the subclass reuses that path with its own SDK. showOnLoad links a show request
 * made before an ad is ready to the later load event.
 */
package app.ads

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

open class AdManager(
    val activity: Activity, val bannerId: String, val interstitialId: String, testDevice: String
) {
    private var onProceed: (() -> Unit)? = null
    private var showOnLoad = false
    private var banner: AdView? = null
    private var interstitial: InterstitialAd? = null

    /**
     * registerTestDevice is open and runs during this base init, before any subclass field is set,
     * so an override must not read subclass state.
     */
    init {
        registerTestDevice(testDevice)
    }

    protected open fun registerTestDevice(id: String) = AdSettings.addTestDevice(id)

    open fun showBanner(container: RelativeLayout?, alignBottom: Boolean, onClosed: () -> Unit) {
        val view = AdView(activity, bannerId, AdSize.BANNER_HEIGHT_50)
        banner = view
        // The view is added to the container before loadAd, so it sits there while loading; a load
        // error calls onClosed.
        addBanner(container, view, alignBottom)
        view.loadAd(view.buildLoadAdConfig().withAdListener(object : AdListener {
            override fun onError(ad: Ad?, error: AdError?) = onClosed()
            override fun onAdLoaded(ad: Ad?) {}
            override fun onAdClicked(ad: Ad?) {}
            override fun onLoggingImpression(ad: Ad?) {}
        }).build())
    }

    protected fun addBanner(container: RelativeLayout?, view: View, alignBottom: Boolean) {
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Gravity is set only when alignBottom is true, so otherwise the container keeps its own.
        // A null container skips both steps, and the banner is never attached.
        if (alignBottom) container?.gravity = Gravity.BOTTOM
        container?.addView(view, params)
    }

    open fun loadInterstitial() {
        // The previous ad is destroyed before the reference is replaced, so at most one base-class
        // interstitial is held.
        interstitial?.destroy()
        val ad = InterstitialAd(activity, interstitialId)
        interstitial = ad
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad?) {}
            override fun onInterstitialDismissed(ad: Ad?) = proceed()
            // A load error also runs proceed, so a caller waiting in showInterstitial continues
            // without an ad.
            override fun onError(ad: Ad?, error: AdError?) = proceed()
            override fun onAdLoaded(ad: Ad?) = onInterstitialLoaded()
            override fun onAdClicked(ad: Ad?) {}
            override fun onLoggingImpression(ad: Ad?) {}
        }).build())
    }

    protected open fun isInterstitialLoaded() = interstitial?.isAdLoaded == true

    protected open fun presentInterstitial() {
        interstitial?.show()
    }

    // Shows a loaded interstitial, else loads one and shows it once loaded; onProceed runs when it
    // closes or fails.
    fun showInterstitial(onProceed: (() -> Unit)?) {
        this.onProceed = onProceed
        if (isInterstitialLoaded()) presentInterstitial() else {
            showOnLoad = true
            loadInterstitial()
        }
    }

    protected fun onInterstitialLoaded() {
        if (showOnLoad) {
            showOnLoad = false
            presentInterstitial()
        }
    }

    protected fun proceed() {
        showOnLoad = false
        // The callback is cleared before it runs, so it fires once per showInterstitial. A new
        // callback set from inside it is kept.
        val next = onProceed
        onProceed = null
        next?.invoke()
    }

    open fun destroy() {
        banner?.destroy()
        interstitial?.destroy()
    }

    companion object {
        fun build(
            activity: Activity, provider: String, bannerId: String, interstitialId: String, testDevice: String
        ): AdManager = if (provider == "admob")
            AdMobAdManager(activity, bannerId, interstitialId, testDevice)
        else AdManager(activity, bannerId, interstitialId, testDevice)
    }
}
