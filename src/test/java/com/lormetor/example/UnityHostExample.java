/*
 * Runs the plug-in end to end with printing callbacks. It initialises, idles so posted setup
 * finishes, then loads an interstitial and a rewarded video and shows each. Log lines and
 * callbacks appear interleaved in the order they happen.
 */
package com.lormetor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lormetor.allinone.AllInOne;
import com.lormetor.allinone.listeners.IJava2CSharp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the Unity host's part. It opens the player's activity, hands AllInOne a
 * listener that prints every callback, and calls the plug-in as a game would.
 * Run with: mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void play() {
        // Sends android.util.Log output to the console so the plug-in's own logs mix with the
        // printed callbacks.
        ShadowLog.stream = System.out;
        Activity unityPlayer = Robolectric.buildActivity(Activity.class).setup().get();

        AllInOne.init(unityPlayer, new IJava2CSharp() {
            public void OnPurchaseResult(String productId, boolean completed) {
                System.out.println("OnPurchaseResult(" + productId + ", " + completed + ")");
            }

            public void OnRestorePurchase(String productId, long purchaseTime) {
                System.out.println("OnRestorePurchase(" + productId + ", " + purchaseTime + ")");
            }

            public void OnProductInfo(String productId, String price, String title, String description, String currency) {
                System.out.println("OnProductInfo(" + productId + ", " + price + ", " + title + ", " + description + ", " + currency + ")");
            }

            public void OnAdsClicked(int adsType, String adsId) {
                System.out.println("OnAdsClicked(" + adsType + ", " + adsId + ")");
            }

            public void OnAdsShown(int adsType, String adsId) {
                System.out.println("OnAdsShown(" + adsType + ", " + adsId + ")");
            }

            public void OnAdsFailed(int adsType, String adsId) {
                System.out.println("OnAdsFailed(" + adsType + ", " + adsId + ")");
            }

            public void OnAdsDismissed(int adsType, String adsId) {
                System.out.println("OnAdsDismissed(" + adsType + ", " + adsId + ")");
            }

            public void OnAdsResult(int adsType, String adsId, boolean completed) {
                System.out.println("OnAdsResult(" + adsType + ", " + adsId + ", " + completed + ")");
            }

            public void OnAdsReady(int adsType, String adsId) {
                System.out.println("OnAdsReady(" + adsType + ", " + adsId + ")");
            }
        });
        // Initialisation finishes on the main looper, so the ads library reports initialised only
        // after this idle.
        idle();
        System.out.println("isAdsLibInitialized: " + AllInOne.isAdsLibInitialized());

        AllInOne.LogMe();
        // Both loads share one idle, while each show gets its own, so the interstitial's callbacks
        // print before the rewarded video's.
        AllInOne.loadAds(1, "gameover_interstitial");
        AllInOne.loadAds(2, "double_rewardvideo");
        idle();
        AllInOne.showAds(1, "gameover_interstitial");
        idle();
        AllInOne.showAds(2, "double_rewardvideo");
        idle();
    }

    /**
     * Same as PluginHarness.idle; it is repeated because this class does not extend PluginHarness.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
