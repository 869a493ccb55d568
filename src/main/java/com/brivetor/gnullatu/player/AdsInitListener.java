/*
 * A single shared Audience Network init callback, used by the application, that ignores the
 * initialization result.
 */
package com.brivetor.gnullatu.player;

import com.facebook.ads.AudienceNetworkAds;

public final class AdsInitListener implements AudienceNetworkAds.InitListener {
  public static final AdsInitListener INSTANCE = new AdsInitListener();

  @Override
  public final void onInitialized(AudienceNetworkAds.InitResult result) {
  }
  
}
