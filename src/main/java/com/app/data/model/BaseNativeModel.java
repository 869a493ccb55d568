/*
 * Adds ad slot state to list models. nativeAds is serialized, but order, the ad object and its
 * view are transient, so Gson JSON copies such as the cache copies in BaseViewModel drop them.
 */
package com.app.data.model;

import android.view.View;

/**
 * A model with nativeAds set is an ad slot in a list, not content.
 */
public class BaseNativeModel extends BaseModel {
    public boolean nativeAds;
    /**
     * The position the slot takes in a list, set by the subclasses' int constructors.
     */
    public transient int order;
    private transient Object nativeAd;
    private transient View nativeAdsView;

    public boolean isNativeAds() {
        return nativeAds;
    }

    public void setNativeAds(boolean nativeAds) {
        this.nativeAds = nativeAds;
    }

    public Object getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    public View getNativeAdsView() {
        return nativeAdsView;
    }

    public void setNativeAdsView(View nativeAdsView) {
        this.nativeAdsView = nativeAdsView;
    }
}
