// Stand-in for Facebook Audience Network's InterstitialAd (com.facebook.ads): loads at once; show() displays and dismisses.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadConfig<>(this);
    }

    public void loadAd(LoadConfig<InterstitialAdListener> config) {
        listener = config.listener;
        loaded = true;
        config.load();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Fires displayed and dismissed at once; the real ad stays on screen until it is closed.
     */
    public boolean show() {
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }

    @Override
    public void destroy() {
    }
}
