/*
 * Adapts the MoPub SDK to the shared Ads base class: each request becomes a MoPub interstitial, a
 * rewarded video load or the banner, and SDK callbacks are routed back to the base class's request
 * and available wrappers through the fire methods. The constructor posts SDK initialization to the
 * UI thread. Only when initialization finishes is the banner view created, the rewarded video
 * listener registered and isInitialized set. Every banner request shares one MoPubView field, each
 * interstitial request gets its own object, and rewarded videos are tracked only by id, so their
 * callbacks map native ids back to open ids. In test mode interstitial, reward video and banner
 * ids are swapped for fixed test unit ids.
 */
package com.lormetor.allinone.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.GooglePlayServicesBanner;
import com.mopub.mobileads.GooglePlayServicesInterstitial;
import com.mopub.mobileads.GooglePlayServicesRewardedVideo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideo;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.GooglePlayServicesNative;

import java.util.List;
import java.util.Set;

/**
 * One instance listens for all three MoPub ad kinds, so every callback must find its wrapper from
 * the callback argument (the ad object or the native id).
 */
public class MopubAds extends Ads implements MoPubInterstitial.InterstitialAdListener, MoPubRewardedVideoListener, MoPubView.BannerAdListener {

    private String interstitialTestUnitID = "24534e1901884e398f1253216226017e";
    private String rewardVideoTestUnitID = "920b6145fb1546cf8b5cf2ac34638bb7";
    private String bannerTestUnitID = "b195f8dd8ded45fe847ad89ed1d016da";

    /**
     * Open id of the rewarded video last shown; the completion callback uses it instead of the set
     * of native ids it receives.
     */
    private String currentRewardId;
    /**
     * Single banner view reused by every banner request; null until SDK initialization finishes,
     * and replaced when a shutdown destroys it.
     */
    private MoPubView bannerView;

    public MopubAds(AdsManager manager) {
        super(manager);

        // The manager's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) manager.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initializeSDK();
            }
        });
    }

    @Override
    protected String openIdToNativeId(int adsType, String openId) {
        // Each test branch records only the first mapping for an open id, so later calls never
        // overwrite cachedIdsMap, but the test id is returned either way; types other than the
        // three listed pass the open id through unchanged.
        if (isTest) {
            Log.d("Ads", "Want to convert id: " + openId);
            if (adsType == AdsEnums.INTERSTITIAL.getValue()) {
                if (!cachedIdsMap.containsKey(openId)) {
                    cachedIdsMap.put(openId, interstitialTestUnitID);
                }
                return interstitialTestUnitID;
            }

            if (adsType == AdsEnums.REWARD_VIDEO.getValue()) {
                if (!cachedIdsMap.containsKey(openId)) {
                    cachedIdsMap.put(openId, rewardVideoTestUnitID);
                }
                return rewardVideoTestUnitID;
            }

            if (adsType == AdsEnums.BANNER.getValue()) {
                if (!cachedIdsMap.containsKey(openId)) {
                    cachedIdsMap.put(openId, bannerTestUnitID);
                }
                return bannerTestUnitID;
            }

            return openId;
        } else {
            return super.openIdToNativeId(adsType, openId);
        }
    }

    @Override
    protected AdsWrapper requestAdsImpl(int adsType, String openId) {
        // The base class builds the wrapper; the MoPub object attached here is what the WithObject
        // lookups match in interstitial and banner callbacks.
        AdsWrapper wrapper = super.requestAdsImpl(adsType, openId);

        wrapper.ads = createNativeAds(adsType, openId);

        return wrapper;
    }

    @Override
    protected void showAdsImpl(AdsWrapper wrapper) {
        super.showAdsImpl(wrapper);
        // The base class step runs first, then the SDK-specific display.
        showNativeAds(wrapper);
    }

    @Override
    protected void hideAdsImpl(AdsWrapper wrapper) {
        super.hideAdsImpl(wrapper);
        // Only banners can be hidden; any other type is just logged.
        if (wrapper.adsType == AdsEnums.BANNER.getValue()) {
            if (bannerView != null) {
                Activity activity = (Activity) owner.getContext();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The parent is read inside the UI runnable because the view may already
                        // be detached by the time it runs.
                        ViewGroup viewParent = (ViewGroup) bannerView.getParent();
                        if (viewParent != null) {
                            viewParent.removeView(bannerView);
                        }
                    }
                });
            }
        } else {
            Log.e("Ads", "hideAdsImpl not handle: " + wrapper.adsType);
        }
    }

    @Override
    protected void shutdownNativeAds(AdsWrapper wrapper) {
        // Rewarded video wrappers built by requestAdsImpl carry null ads, so they stop here.
        if (wrapper.ads == null) return;

        if (wrapper.adsType == AdsEnums.REWARD_VIDEO.getValue()) {
            Log.d("Ads", "shutdownNativeAds will shutdown reward video");
        } else if (wrapper.adsType == AdsEnums.BANNER.getValue()) {
            // Destroying the shared banner view affects every wrapper holding it, so a fresh view
            // takes its place for later banner requests.
            MoPubView view = (MoPubView)wrapper.ads;
            view.destroy();
            if (view == bannerView) createBannerView();
        } else if (wrapper.adsType == AdsEnums.INTERSTITIAL.getValue()) {
            MoPubInterstitial interstitial = (MoPubInterstitial) wrapper.ads;
            // Each interstitial wrapper owns its own object, so destroying it affects no other
            // request.
            interstitial.destroy();
        } else {
            Log.e("Ads", "shutdownNativeAds not handle: " + wrapper.adsType);
        }
    }

    private void initializeSDK() {
        Bundle bundle = new Bundle();
        // The same bundle is passed to all four Google Play Services mediation adapters below.
        bundle.putString("npa", "1");
        // Initialization uses the interstitial test unit id as its ad unit, with debug logging and
        // legitimate interest disallowed.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(interstitialTestUnitID)
                .withLogLevel(MoPubLog.LogLevel.DEBUG)
                .withLegitimateInterestAllowed(false)
                .withMediationSettings(
                        new GooglePlayServicesBanner.GooglePlayServicesMediationSettings(bundle),
                        new GooglePlayServicesInterstitial.GooglePlayServicesMediationSettings(bundle),
                        new GooglePlayServicesRewardedVideo.GooglePlayServicesMediationSettings(bundle),
                        new GooglePlayServicesNative.GooglePlayServicesMediationSettings(bundle)
                )
                .build();
        MoPub.initializeSdk(owner.getContext(), sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Log.d("Ads", "MopubAds initialization success!");
                // The banner view exists before isInitialized becomes true; banner requests made
                // before this point get null from createBannerAds.
                createBannerView();
                MoPubRewardedVideos.setRewardedVideoListener(MopubAds.this);
                isInitialized = true;
            }
        });
    }

    /**
     * Creates a new, unloaded banner view that reports to this instance; it is used at
     * initialization and again after the shared view is destroyed.
     */
    private void createBannerView() {
        Activity activity = (Activity) owner.getContext();
        bannerView = new MoPubView(activity);
        bannerView.setBannerAdListener(this);
    }

    //<editor-fold desc="creating">

    private Object createNativeAds(int adsType, String openId) {
        // Conversion happens once here; the native id, not the open id, goes to the SDK.
        String nativeId = openIdToNativeId(adsType, openId);

        if (adsType == AdsEnums.BANNER.getValue()) {
            return createBannerAds(nativeId);
        }

        if (adsType == AdsEnums.INTERSTITIAL.getValue()) {
            return createInterstitial(nativeId);
        }

        if (adsType == AdsEnums.REWARD_VIDEO.getValue()) {
            return createRewardVideo(nativeId);
        }

        // Unknown types get no ad object.
        return null;
    }

    private MoPubView createBannerAds(String unitId) {
        Log.d("Ads", "Mopub ads will create banner: " + unitId);

        if (bannerView == null) return null;

        // The unit id is set at once while loadAd waits for the UI thread; if a second banner
        // request arrives first, it retargets the same view and the posted load uses the later id.
        bannerView.setAdUnitId(unitId);
        Activity ac = (Activity)owner.getContext();
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView.loadAd();
            }
        });

        // The shared instance is returned, so every banner wrapper holds the same view.
        return bannerView;
    }

    private MoPubInterstitial createInterstitial(String unitId) {
        Log.d("Ads", "Mopub ads will create interstitial: " + unitId);

        Activity ac = (Activity)owner.getContext();
        // A fresh interstitial is made per request and starts loading at once; the outcome arrives
        // through onInterstitialLoaded or onInterstitialFailed.
        MoPubInterstitial mopubInterstitial = new MoPubInterstitial(ac, unitId);
        mopubInterstitial.setInterstitialAdListener(this);
        mopubInterstitial.load();

        return mopubInterstitial;
    }

    private MoPubRewardedVideo createRewardVideo(String unitId) {
        Log.d("Ads", "Mopub ads will create reward video: " + unitId);

        // Rewarded videos load by unit id alone and null is returned, so the wrapper holds no
        // object and callbacks match by native id instead.
        MoPubRewardedVideos.loadRewardedVideo(unitId);
        return null;
    }

    //</editor-fold>

    //<editor-fold desc="showing">

    private void showNativeAds(AdsWrapper wrapper) {
        if (wrapper == null) {
            Log.d("Ads", "showNativeAds failed, no wrapper is found!");
            return;
        }

        if (wrapper.adsType == AdsEnums.INTERSTITIAL.getValue()) {
            Log.d("Ads", "show native interstitial(" + wrapper.adsType + ", " + wrapper.unitId + ")");
            final MoPubInterstitial interstitial = (MoPubInterstitial)wrapper.ads;
            // If the wrapper has no object, nothing is shown and no callback follows; otherwise
            // show is posted to the UI thread.
            if (interstitial != null) {
                Activity activity = (Activity) owner.getContext();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interstitial.show();
                    }
                });
            }
        } else if (wrapper.adsType == AdsEnums.BANNER.getValue()) {
            final Activity parentAc = (Activity)owner.getContext();
            // A banner that already has a parent is on screen, and adding it again would make
            // Android throw, so it is only logged.
            if (bannerView.getParent() != null) {
                Log.d("Ads", "banner is shown");
            } else {
                parentAc.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Full width and its own height, pinned to the bottom of the activity's
                        // content area.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.BOTTOM;
                        parentAc.addContentView(bannerView, params);
                    }
                });
            }
        } else if (wrapper.adsType == AdsEnums.REWARD_VIDEO.getValue()) {
            // Stored so onRewardedVideoCompleted can find this wrapper later.
            currentRewardId = wrapper.unitId;
            // The wrapper holds no SDK object for rewarded videos, so the native id is derived
            // again from the open id.
            final String nativeId = openIdToNativeId(AdsEnums.REWARD_VIDEO.getValue(), wrapper.unitId);
            Activity activity = (Activity)owner.getContext();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MoPubRewardedVideos.showRewardedVideo(nativeId);
                }
            });
        }
    }

    //</editor-fold>

    //<editor-fold desc="Loading Interstitial">

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        fireAdsReady(findRequestWrapperWithObject(interstitial));
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.d("Ads", "Failed to load ads, error code: " + errorCode.toString());
        // The pending request is failed first; if the same object also sits in an available
        // wrapper, that wrapper gets a dismissal as well.
        fireAdsFailed(findRequestWrapperWithObject(interstitial));

        AdsWrapper wrapper = findAvailableWrapperWithObject(interstitial);
        if (wrapper != null) {
            fireAdsDismissed(wrapper);
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        // Shown, clicked and dismissed events look in available wrappers, while loaded and failed
        // events look in request wrappers.
        fireAdsShown(findAvailableWrapperWithObject(interstitial));
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        fireAdsClicked(findAvailableWrapperWithObject(interstitial));
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        fireAdsDismissed(findAvailableWrapperWithObject(interstitial));
    }

    //</editor-fold>

    //<editor-fold desc="Loading Reward">

    @Override
    public void onRewardedVideoLoadSuccess(String nativeId) {
        // One native id can map to several open ids; in test mode every reward video request
        // shares one test unit id, so each matching request wrapper is marked ready.
        List<String> openIds = nativeIdToOpenIds(nativeId);
        for (int i = 0; i < openIds.size(); ++i) {
            final String openId = openIds.get(i);
            fireAdsReady(findRequestWrapper(AdsEnums.REWARD_VIDEO.getValue(), openId));
        }
    }

    @Override
    public void onRewardedVideoLoadFailure(String nativeId, MoPubErrorCode errorCode) {
        // As with success, every open id mapped to the failing native id has its request wrapper
        // failed.
        List<String> openIds = nativeIdToOpenIds(nativeId);
        for (int i = 0; i < openIds.size(); ++i) {
            final String openId = openIds.get(i);
            fireAdsFailed(findRequestWrapper(AdsEnums.REWARD_VIDEO.getValue(), openId));
        }
    }

    @Override
    public void onRewardedVideoClicked(String nativeId) {
        // Clicks go to available wrappers, since a clicked video has already been shown.
        List<String> openIds = nativeIdToOpenIds(nativeId);
        for (int i = 0; i < openIds.size(); ++i) {
            final String openId = openIds.get(i);
            fireAdsClicked(findAvailableWrapper(AdsEnums.REWARD_VIDEO.getValue(), openId));
        }
    }

    @Override
    public void onRewardedVideoClosed(String nativeId) {
        // Every open id behind the closed native id receives a dismissal.
        List<String> openIds = nativeIdToOpenIds(nativeId);
        for (int i = 0; i < openIds.size(); ++i) {
            final String openId = openIds.get(i);
            Log.d("Ads", "want to dismiss ads: " + openId);
            fireAdsDismissed(findAvailableWrapper(AdsEnums.REWARD_VIDEO.getValue(), openId));
        }
    }

    @Override
    public void onRewardedVideoCompleted(Set<String> nativeIds, MoPubReward reward) {
        // Only the most recently shown open id is rewarded, with a true result, whichever native
        // ids the SDK reports.
        fireAdsResult(findAvailableWrapper(AdsEnums.REWARD_VIDEO.getValue(), currentRewardId), true);
    }

    //</editor-fold>

    //<editor-fold desc="Loading Banner">

    @Override
    public void onBannerLoaded(MoPubView banner) {
        // The banner view is shared, so this lookup by object decides which banner request is
        // marked ready.
        fireAdsReady(findRequestWrapperWithObject(banner));
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        // Banner failures only fail the request; unlike interstitials, no dismissal is fired.
        fireAdsFailed(findRequestWrapperWithObject(banner));
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        fireAdsClicked(findAvailableWrapperWithObject(banner));
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
        // Expand and collapse are only logged and reach no wrapper.
        Log.d("Ads", "onBannerExpanded");
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
        Log.d("Ads", "onBannerCollapsed");
    }

    //</editor-fold>

    @Override
    public void onRewardedVideoStarted(String nativeId) {
    }

    /**
     * A playback error fires nothing, so no dismissal or result reaches the wrapper from this
     * class.
     */
    @Override
    public void onRewardedVideoPlaybackError(String nativeId, MoPubErrorCode errorCode) {
    }
}
