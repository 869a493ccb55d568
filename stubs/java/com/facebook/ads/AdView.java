// Stand-in for Facebook Audience Network's banner AdView (com.facebook.ads): a plain view that loads at once.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadConfig<AdListener> buildLoadAdConfig() {
        return new LoadConfig<>(this);
    }

    public void loadAd(LoadConfig<AdListener> config) {
        config.load();
    }

    @Override
    public void destroy() {
    }
}
