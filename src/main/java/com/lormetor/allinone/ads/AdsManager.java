/*
 * A Bridge that owns a single ad provider, created as MopubAds in init, and passes each ads call
 * through to it. The provider calls back into the fire methods, which relay each event to the
 * inherited j2c listener with the same type and unit id. No method here can be used before init,
 * because provider is null until then.
 */
package com.lormetor.allinone.ads;

import android.content.Context;

import com.lormetor.allinone.bridge.Bridge;
import com.lormetor.allinone.listeners.IJava2CSharp;

public class AdsManager extends Bridge {
  private Ads provider;

  @Override
  public void init(Context ctx, IJava2CSharp java2c) {
    super.init(ctx, java2c);

    provider = new MopubAds(this);
  }

  @Override
  public void onDestroy() {
    // Releases every pending and loaded wrapper and empties both of the provider's lists.
    provider.shutdown();
  }

  public void enableTest(boolean enable) {
    provider.enableTest(enable);
  }

  public boolean isAdsAvailable(int adsType, String unitId) {
    return provider.isAdsAvailable(adsType, unitId);
  }

  public boolean isAdsLibInitialized() {
    return provider.initialized();
  }

  public void showAds(int adsType, String unitId) {
    provider.showAds(adsType, unitId);
  }

  public void hideAds(int adsType, String unitId) {
    provider.hideAds(adsType, unitId);
  }

  public void requestAds(int adsType, String unitId) {
    provider.requestAds(adsType, unitId);
  }

  public void fireAdsResult(int adsType, String unitId, boolean result) {
    j2c.OnAdsResult(adsType, unitId, result);
  }

  public void fireAdsReady(int adsType, String unitId) {
    j2c.OnAdsReady(adsType, unitId);
  }

  public void fireAdsFailed(int adsType, String unitId) {
    j2c.OnAdsFailed(adsType, unitId);
  }

  public void fireAdsShown(int adsType, String unitId) {
    j2c.OnAdsShown(adsType, unitId);
  }

  public void fireAdsClicked(int adsType, String unitId) {
    j2c.OnAdsClicked(adsType, unitId);
  }

  public void fireAdsDismissed(int adsType, String unitId) {
    j2c.OnAdsDismissed(adsType, unitId);
  }
}
