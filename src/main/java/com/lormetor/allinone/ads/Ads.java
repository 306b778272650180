/*
 * The base ad provider, which tracks requests by ad type and unit id. requestQueue holds pending
 * wrappers and availableAds holds loaded ones. Public methods do nothing until isInitialized is
 * true and skip a request if an equal one is pending. Subclasses override the empty hooks to drive
 * an ad SDK and report its events through the fire methods. Those methods move wrappers between
 * the two lists and notify AdsManager. Unit ids can be mapped to config values with a cache.
 */
package com.lormetor.allinone.ads;

import android.util.Log;

import com.lormetor.allinone.utils.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ads {
  /**
   * Maps the id a caller passes to the string read from app config; it is filled lazily by
   * openIdToNativeId.
   */
  protected Map<String, String> cachedIdsMap = new HashMap<String, String>();
  protected boolean isTest;
  protected boolean isInitialized;

  /**
   * Wrappers move from requestQueue to availableAds in fireAdsReady; fireAdsFailed only removes
   * them.
   */
  private ArrayList<AdsWrapper> requestQueue = new ArrayList<AdsWrapper>();
  private ArrayList<AdsWrapper> availableAds = new ArrayList<AdsWrapper>();
  protected AdsManager owner;

  public Ads(AdsManager owner){
    this.owner = owner;
  }

  public boolean initialized() {
    return isInitialized;
  }

  protected boolean isAdsAvailableImpl(int adsType, String unitId) {
    if(!isInitialized) return false;
    return findAvailableWrapper(adsType, unitId) != null;
  }

  /**
   * Empty hooks; subclasses supply the real show and hide.
   */
  protected void showAdsImpl(AdsWrapper ads) {

  }

  protected void hideAdsImpl(AdsWrapper ads) {

  }

  /**
   * Records the request and returns its wrapper; the ads field stays null here.
   */
  protected AdsWrapper requestAdsImpl(int adsType, String unitId) {
    AdsWrapper wrapper = new AdsWrapper();
    wrapper.adsType = adsType;
    wrapper.unitId = unitId;
    requestQueue.add(wrapper);
    Log.d("Ads", "Add ads request(" + adsType + ", " + unitId + ")");
    return wrapper;
  }

  protected void shutdownNativeAds(AdsWrapper wrapper) {
  }

  /**
   * On a cache miss the id is looked up as a config string of the app's package. A hit is cached;
   * on an exception openId itself is returned and not cached, so the lookup is retried on the next
   * call.
   */
  protected String openIdToNativeId(int adsType, String openId) {
    if (!cachedIdsMap.containsKey(openId)) {
      try {
        String nativeId = utils.getConfigString(owner.getContext(), owner.getContext().getPackageName(), openId);
        Log.d("Ads", "add ads unit id key: " + openId + ", value: " + nativeId);
        cachedIdsMap.put(openId, nativeId);
      } catch (Exception e) {
        Log.e("Ads", "Unit id: " + openId + " is not found!");
        return openId;
      }
    }
    return cachedIdsMap.get(openId);
  }

  /**
   * Scans the whole cache because several open ids can map to the same native id. Ids whose lookup
   * failed are never in the cache, so they never appear here.
   */
  protected List<String> nativeIdToOpenIds(String nativeId) {
    Log.d("Ads", "nativeIdToOpenId for: " + nativeId);
    List<String> openIds = new ArrayList<String>();
    for(Map.Entry<String, String> item : cachedIdsMap.entrySet()) {
      String openId = item.getKey();
      String value = item.getValue();
      Log.d("Ads", "key : " + openId + ", " + value);
      if(value.equals(nativeId)) {
        openIds.add(openId);
      }
    }
    return openIds;
  }

  // public methods
  public void enableTest(boolean enable) {
    isTest = enable;
  }

  public void requestAds(int adsType, String unitId) {
    if (!isInitialized) {
      Log.d("Ads", "ads sdk is not initialized!");
      return;
    }

    if (isRequesting(adsType, unitId)) {
      return;
    }

    requestAdsImpl(adsType, unitId);
  }

  /**
   * Every pending and loaded wrapper goes through shutdownNativeAds before both lists are emptied.
   */
  public void shutdown() {
    for (int i = 0; i < requestQueue.size(); i++) {
      shutdownNativeAds(requestQueue.get(i));
    }

    for (int i = 0; i < availableAds.size(); i++) {
      shutdownNativeAds(availableAds.get(i));
    }

    requestQueue.clear();
    availableAds.clear();
  }

  public boolean isAdsAvailable(int adsType, String unitId) {
    Log.d("Ads", "test ads available: " + adsType + ", " + unitId);
    // On a miss this issues a request when none is pending; requestAds then checks initialization
    // again.
    boolean ret = isAdsAvailableImpl(adsType, unitId);
    if (!ret) {
      if (!isRequesting(adsType, unitId)) {
        Log.d("Ads", "ads is not found, request it: " + adsType + ", " + unitId);
        requestAds(adsType, unitId);
      }
    }
    return ret;
  }

  public void showAds(int adsType, String unitId) {
    Log.d("Ads", "want to show ads(" + adsType + ", " + unitId + ")");
    if(!isAdsAvailable(adsType, unitId)){
      Log.d("Ads", "ads is not available now(" + adsType + ", " + unitId + ")");
      return;
    }
    // Looks the wrapper up again after the check, taking the first ready match for this type and
    // id.
    showAdsImpl(findAvailableWrapper(adsType, unitId));
  }

  public void hideAds(int adsType, String unitId) {
    AdsWrapper ads = findAvailableWrapper(adsType, unitId);
    if (ads != null) {
      hideAdsImpl(ads);
    }
  }

  // for sub classes
  protected void fireAdsReady(AdsWrapper ads) {
    Log.d("Ads", "fireAdsReady");
    if (ads != null) {
      Log.d("Ads", "fireAdsReady(" + ads.adsType + ", " + ads.unitId + ")");
      // Moves the wrapper from pending to ready before telling the owner, so availability checks
      // during the callback already see it.
      requestQueue.remove(ads);
      availableAds.add(ads);
      owner.fireAdsReady(ads.adsType, ads.unitId);
    }
  }

  protected void fireAdsFailed(AdsWrapper ads) {
    Log.d("Ads", "fireAdsFailed");
    if (ads != null) {
      Log.d("Ads", "fireAdsFailed(" + ads.adsType + ", " + ads.unitId + ")");
      requestQueue.remove(ads);
      owner.fireAdsFailed(ads.adsType, ads.unitId);
    }
  }

  protected void fireAdsShown(AdsWrapper ads) {
    Log.d("Ads", "fireAdsShown");
    if (ads != null) {
      Log.d("Ads", "fireAdsShown(" + ads.adsType + ", " + ads.unitId + ")");
      owner.fireAdsShown(ads.adsType, ads.unitId);
    }
  }

  protected void fireAdsClicked(AdsWrapper ads) {
    Log.d("Ads", "fireAdsClicked");
    if (ads != null) {
      Log.d("Ads", "fireAdsClicked(" + ads.adsType + ", " + ads.unitId + ")");
      owner.fireAdsClicked(ads.adsType, ads.unitId);
    }
  }

  protected void fireAdsDismissed(AdsWrapper ads) {
    Log.d("Ads", "fireAdsDismissed");
    if (ads != null) {
      Log.d("Ads", "fireAdsDismissed(" + ads.adsType + ", " + ads.unitId + ")");
      // Interstitial (1) and reward video (2) are treated as single-use and leave availableAds,
      // while a banner (0) stays. For example, a dismissed type 2 is removed and then requested
      // again through the owner, but a dismissed type 0 is not requested again.
      if (ads.adsType == AdsEnums.REWARD_VIDEO.getValue() || ads.adsType == AdsEnums.INTERSTITIAL.getValue()) {
        availableAds.remove(ads);
      }
      owner.fireAdsDismissed(ads.adsType, ads.unitId);

      // request again, unless the ad is still ready
      if (!availableAds.contains(ads)) {
        owner.requestAds(ads.adsType, ads.unitId);
      }
    }
  }

  protected void fireAdsResult(AdsWrapper ads, boolean result) {
    Log.d("Ads", "fireAdsResult");
    if (ads != null) {
      Log.d("Ads", "fireAdsResult(" + ads.adsType + ", " + ads.unitId + ", " + result + ")");
      owner.fireAdsResult(ads.adsType, ads.unitId, result);
    }
  }

  /**
   * Matches by identity of the object stored in the ads field, so a subclass can find the wrapper
   * from the object its SDK passes back.
   */
  protected AdsWrapper findRequestWrapperWithObject(Object obj) {
    for(int i = 0; i < requestQueue.size(); i ++) {
      AdsWrapper ads = requestQueue.get(i);
      if(ads.ads == obj) {
        return ads;
      }
    }
    return null;
  }

  protected AdsWrapper findRequestWrapper(int adsType, String unitId) {
    for (int i = 0; i < requestQueue.size(); i++) {
      AdsWrapper ads = requestQueue.get(i);
      // unitId must be non-null on queued wrappers, since equals is called on it.
      if (ads.adsType == adsType && ads.unitId.equals(unitId)) {
        return ads;
      }
    }
    return null;
  }

  protected AdsWrapper findAvailableWrapperWithObject(Object obj) {
    for(int i = 0; i < availableAds.size(); i ++) {
      AdsWrapper ads = availableAds.get(i);
      if(ads.ads == obj) {
        return ads;
      }
    }
    return null;
  }

  protected AdsWrapper findAvailableWrapper(int adsType, String unitId) {
    Log.d("Ads", "want to find available ads: " + adsType + ", " + unitId);
    for (int i = 0; i < availableAds.size(); i++) {
      AdsWrapper ads = availableAds.get(i);
      Log.d("Ads", "Available: " + ads.adsType + ", " + ads.unitId);
      if (ads.adsType == adsType && ads.unitId.equals(unitId)) {
        return ads;
      }
    }
    return null;
  }

  private boolean isRequesting(int adsType, String unitId) {
    for (int i = 0; i < requestQueue.size(); i++) {
      AdsWrapper ads = requestQueue.get(i);
      Log.d("Ads", "isRequesting, " + ads.adsType + ", " + ads.unitId);
      if (ads.adsType == adsType && ads.unitId.equals(unitId)) {
        return true;
      }
    }
    return false;
  }
}
