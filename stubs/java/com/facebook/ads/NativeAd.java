// Stand-in for Facebook Audience Network's NativeAd (com.facebook.ads): loads at once with fixed texts.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public LoadConfig<NativeAdListener> buildLoadAdConfig() {
        return new LoadConfig<>(this);
    }

    public void loadAd(LoadConfig<NativeAdListener> config) {
        config.load();
    }

    /**
     * Fixed texts here; the real ad returns the values of the loaded ad.
     */
    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdBodyText() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView) {
    }

    public void unregisterView() {
    }

    @Override
    public void destroy() {
    }
}
