/*
 * Checks the ads bridge through AllInOne, with type 0 for banners, 1 for interstitials and 2 for
 * rewarded videos, using the recorded callbacks and the Ads log. A single idle runs a whole chain
 * of posted steps, so one idle after a show yields shown, dismissed and the next ready.
 */
package com.lormetor.allinone.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.lormetor.allinone.AllInOne;
import com.lormetor.allinone.BridgeWrapper;
import com.lormetor.allinone.PluginHarness;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class AdsTest extends PluginHarness {

    @Test
    public void interstitialLoadsShowsIsDismissedAndIsRequestedAgain() {
        assertTrue(AllInOne.isAdsLibInitialized());
        AllInOne.loadAds(1, "gameover_interstitial");
        idle();
        assertTrue(AllInOne.isAdsAvailable(1, "gameover_interstitial"));
        AllInOne.showAds(1, "gameover_interstitial");
        idle();
        assertEquals(Arrays.asList("OnAdsReady[1, gameover_interstitial]", "OnAdsShown[1, gameover_interstitial]",
                "OnAdsDismissed[1, gameover_interstitial]", "OnAdsReady[1, gameover_interstitial]"), events);
    }

    @Test
    public void rewardedVideoLoadsPaysTheRewardIsClosedAndIsRequestedAgain() {
        AllInOne.loadAds(2, "double_rewardvideo");
        idle();
        AllInOne.showAds(2, "double_rewardvideo");
        idle();
        assertEquals(Arrays.asList("OnAdsReady[2, double_rewardvideo]", "OnAdsResult[2, double_rewardvideo, true]",
                "OnAdsDismissed[2, double_rewardvideo]", "OnAdsReady[2, double_rewardvideo]"), events);
    }

    @Test
    public void bannerShownSitsInTheContentReportsItsClickAndHideTakesItOut() {
        AllInOne.loadAds(0, "home_banner");
        idle();
        assertEquals(Arrays.asList("OnAdsReady[0, home_banner]"), events);
        AllInOne.showAds(0, "home_banner");
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The shown banner is expected as the last child of the activity's content view. Its click
        // is reported at once, without idling, and hiding detaches it.
        MoPubView banner = (MoPubView) content.getChildAt(content.getChildCount() - 1);
        assertSame(content, banner.getParent());
        banner.performClick();
        assertTrue(events.contains("OnAdsClicked[0, home_banner]"));

        AllInOne.hideAds(0, "home_banner");
        idle();
        assertNull(banner.getParent());
    }

    @Test
    public void testModeMapsEveryOpenIdToItsTypesTestUnitAndOtherwiseTheStringsGiveIt() {
        AllInOne.loadAds(1, "gameover_interstitial");
        assertTrue(logged("Ads", "will create interstitial: placeholder-interstitial-unit"));

        AllInOne.enableTest(true);
        AllInOne.loadAds(0, "home_banner");
        AllInOne.loadAds(1, "any_interstitial");
        AllInOne.loadAds(2, "double_rewardvideo");
        assertTrue(logged("Ads", "will create banner: b195f8dd8ded45fe847ad89ed1d016da"));
        assertTrue(logged("Ads", "will create interstitial: 24534e1901884e398f1253216226017e"));
        assertTrue(logged("Ads", "will create reward video: 920b6145fb1546cf8b5cf2ac34638bb7"));
        idle();
        assertEquals(4, events.size());
    }

    @Test
    public void anEmptyUnitIdEndsInOnAdsFailed() {
        AllInOne.loadAds(0, "");
        AllInOne.loadAds(1, "");
        AllInOne.loadAds(2, "");
        idle();
        assertEquals(Arrays.asList("OnAdsFailed[0, ]", "OnAdsFailed[1, ]", "OnAdsFailed[2, ]"), events);
    }

    @Test
    public void showingWithNoReadyAdQueuesARequestAndShowsNothing() {
        // No ad is ready, so show only queues a load: its OnAdsReady arrives and nothing is shown.
        AllInOne.showAds(1, "gameover_interstitial");
        idle();
        assertEquals(Arrays.asList("OnAdsReady[1, gameover_interstitial]"), events);
    }

    @Test
    public void initStartsTheAdsSdkAndRequestsBeforeItIsReadyAreDropped() {
        // Re-initialising marks the ads library as not initialised until the looper runs. A load
        // made in that window is dropped for good, and no event follows even after idle.
        initPlugin();
        assertFalse(AllInOne.isAdsLibInitialized());
        AllInOne.loadAds(1, "gameover_interstitial");
        idle();
        assertTrue(AllInOne.isAdsLibInitialized());
        assertTrue(events.isEmpty());
        AllInOne.LogMe();
        assertTrue(logged("AllInOne", "Log me in android!"));
    }

    @Test
    public void aRepeatedRequestIsDroppedWhileTheFirstIsPending() {
        // The second load is ignored while the first is pending, so only one OnAdsReady follows.
        AllInOne.loadAds(1, "gameover_interstitial");
        AllInOne.loadAds(1, "gameover_interstitial");
        idle();
        assertEquals(Arrays.asList("OnAdsReady[1, gameover_interstitial]"), events);
    }

    @Test
    public void onDestroyReleasesTheAdsAndABannerLoadsAgainAfterIt() {
        AllInOne.loadAds(0, "home_banner");
        AllInOne.loadAds(1, "gameover_interstitial");
        idle();
        // After onDestroy the interstitial loaded earlier no longer shows, while a new banner load
        // succeeds and reports ready a second time.
        BridgeWrapper.getInstance().onDestroy();
        AllInOne.showAds(1, "gameover_interstitial");
        AllInOne.loadAds(0, "home_banner");
        idle();
        assertFalse(events.contains("OnAdsShown[1, gameover_interstitial]"));
        assertEquals(2, Collections.frequency(events, "OnAdsReady[0, home_banner]"));
    }
}
