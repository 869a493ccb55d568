/*
 * Loads a native ad from the com.facebook.ads SDK. Once the ad arrives, it inflates a layout,
 * fills the layout's text views and swaps it into a container. The NativeAd is returned at once,
 * so the caller can hold it while the load completes asynchronously and the listener fills the
 * view later.
 */
package app.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivetor.gnullatu.player.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener

object NativeAdLoader {
    // Fills layoutId with the loaded ad and puts it into container; adView is hidden when no ad comes.
    fun loadNativeAd(
        context: Context, layoutId: Int, placementId: String, container: ViewGroup, adView: View,
        onLoaded: ((View) -> Unit)? = null
    ): NativeAd {
        val nativeAd = NativeAd(context, placementId)
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {}
            override fun onError(ad: Ad?, error: AdError?) {
                adView.visibility = View.GONE
            }

            override fun onAdLoaded(ad: Ad?) {
                // The layout is inflated without attaching, so the container's layout params
                // apply; it is added below after the old content is cleared.
                val view = LayoutInflater.from(context).inflate(layoutId, container, false)
                // Safe calls let a layout omit any of these ids; that text is then skipped.
                view.findViewById<TextView>(R.id.native_ad_title)?.text = nativeAd.advertiserName
                view.findViewById<TextView>(R.id.native_ad_body)?.text = nativeAd.adBodyText
                view.findViewById<TextView>(R.id.native_ad_call_to_action)?.text = nativeAd.adCallToAction
                nativeAd.registerViewForInteraction(
                    view, view.findViewById<MediaView>(R.id.native_ad_media), view.findViewById<MediaView>(R.id.native_ad_icon)
                )
                // Removing the old views first means repeated loads replace the ad rather than
                // stack it.
                container.removeAllViews()
                container.addView(view)
                onLoaded?.invoke(view)
            }

            override fun onAdClicked(ad: Ad?) {}
            override fun onLoggingImpression(ad: Ad?) {}
        }).build())
        return nativeAd
    }
}
