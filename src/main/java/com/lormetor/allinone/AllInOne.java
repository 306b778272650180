/*
 * Static entry points that look up one bridge by class in the BridgeWrapper singleton and forward
 * the call unchanged. init must run before any other method, because the bridge list that
 * getBridge searches is only built inside BridgeWrapper.init. The Game Play and IAP calls go to
 * GooglePlayGames, event logging and Game Play sign-in go to Firebase, ads calls go to AdsManager,
 * and dialogs and sharing go to AndroidNative. For the ads methods, adType holds the AdsEnums
 * codes: 0 banner, 1 interstitial, 2 reward video.
 */
package com.lormetor.allinone;

import android.content.Context;
import android.util.Log;

import com.lormetor.allinone.ads.AdsManager;
import com.lormetor.allinone.bridge.AndroidNative;
import com.lormetor.allinone.bridge.Firebase;
import com.lormetor.allinone.bridge.GooglePlayGames;
import com.lormetor.allinone.listeners.IJava2CSharp;
import com.lormetor.allinone.listeners.IMessageBoxJ2C;
import com.lormetor.allinone.listeners.IRateUsDialogJ2C;

import java.util.Map;

public class AllInOne {

	public static void LogMe() {
		Log.i("AllInOne", "Log me in android!");
	}

	public static void init(Context context, IJava2CSharp j2c) {
		// Stores the context, creates the bridges and initializes each one with the same callback
		// object.
		BridgeWrapper.getInstance().init(context, j2c);
	}

	public static void authenticateWithGamePlay() {
		Log.d("AllInOne", "want to authenticate with play service");
		// Sign-in is routed to the Firebase bridge, not to GooglePlayGames.
		BridgeWrapper.getInstance().getBridge(Firebase.class)
				.authenticateWithGamePlay();
	}

	/***************************************************************************
	 *
	 * GooglePlayGames API
	 *
	 ***************************************************************************/
	public static void incrementAchievementStep(String key) {
		BridgeWrapper.getInstance().getBridge(GooglePlayGames.class)
				.incrementAchievementStep(key);
	}

	public static void unlockAchievement(String key) {
		BridgeWrapper.getInstance().getBridge(GooglePlayGames.class)
				.unlockAchievement(key);
	}

	public static void showAchievement() {
		BridgeWrapper.getInstance().getBridge(GooglePlayGames.class)
				.showAchievement();
	}

	public static boolean supportsAchievement() {
		return BridgeWrapper.getInstance().getBridge(GooglePlayGames.class)
				.supportsAchievement();
	}

	public static void submitScore(String key, int score) {
		BridgeWrapper.getInstance().getBridge(GooglePlayGames.class)
				.submitScore(key, score);
	}

	public static void showLeaderboard(String key) {
		BridgeWrapper.getInstance().getBridge(GooglePlayGames.class)
				.showLeaderboard(key);
	}

	public static boolean supportsLeaderboard() {
		return BridgeWrapper.getInstance().getBridge(GooglePlayGames.class)
				.supportsLeaderboard();
	}

	/***************************************************************************
	 *
	 * Ads API
	 *
	 ***************************************************************************/
	public static boolean isAdsAvailable(int adType, String unitId) {
		// This is not a pure query: when no ready ad matches, Ads also queues a request unless one
		// for the same type and unit id is already pending.
		return BridgeWrapper.getInstance().getBridge(AdsManager.class)
				.isAdsAvailable(adType, unitId);
	}

	public static boolean isAdsLibInitialized() {
		// Reports the provider's isInitialized flag; until it is true, requests and availability
		// checks do nothing and return false.
		return BridgeWrapper.getInstance().getBridge(AdsManager.class)
				.isAdsLibInitialized();
	}

	public static void loadAds(int adType, String unitId) {
		// The name differs from the bridge method: this is AdsManager.requestAds, which drops the
		// call if the SDK is not initialized or an equal request is already queued.
		BridgeWrapper.getInstance().getBridge(AdsManager.class)
				.requestAds(adType, unitId);
	}

	public static void showAds(int adType, String unitId) {
		// If no ready ad matches, nothing is shown and a request is queued instead, so the caller
		// should retry after the ready callback arrives.
		BridgeWrapper.getInstance().getBridge(AdsManager.class)
				.showAds(adType, unitId);
	}

	public static void hideAds(int adType, String unitId) {
		// Only loaded ads can be hidden; a pending request is not cancelled.
		BridgeWrapper.getInstance().getBridge(AdsManager.class)
				.hideAds(adType, unitId);
	}

	public static void enableTest(boolean enable) {
		// Only stores the flag in the provider's isTest field.
		BridgeWrapper.getInstance().getBridge(AdsManager.class)
				.enableTest(enable);
	}

	/***************************************************************************
	 *
	 * Firebase log event API
	 *
	 ***************************************************************************/
	public static void logEvent(String event, Map<String, String> params) {
		// The params map is passed through to the Firebase bridge as given.
		BridgeWrapper.getInstance().getBridge(Firebase.class)
				.logEvent(event, params);
	}

	/***************************************************************************
	 *
	 * Native API
	 *
	 ***************************************************************************/

	public static void displayMessageBoxOk(String title, String msg,
			IMessageBoxJ2C callback, String okButton) {
		BridgeWrapper.getInstance().getBridge(AndroidNative.class)
				.displayMessageBoxOk(title, msg, callback, okButton);
	}

	public static void displayMessageBoxOkCancel(String title, String msg,
			IMessageBoxJ2C callback, String okButton, String cancelButton) {
		BridgeWrapper.getInstance().getBridge(AndroidNative.class)
				.displayMessageBoxOkCancel(title, msg, callback, okButton,
						cancelButton);
	}

	public static void showRateDialog(IRateUsDialogJ2C callback) {
		BridgeWrapper.getInstance().getBridge(AndroidNative.class)
				.showRateDialog(callback);
	}

	public static void rateUs() {
		BridgeWrapper.getInstance().getBridge(AndroidNative.class).rateUs();
	}

	/**
	 * localFile is the first parameter here but is passed last to AndroidNative.shareImage.
	 */
	public static void shareImage(String localFile, String title, String msg,
			String desc) {
		BridgeWrapper.getInstance().getBridge(AndroidNative.class)
				.shareImage(title, msg, desc, localFile);
	}

	public static void shareText(String title, String msg, String desc) {
		BridgeWrapper.getInstance().getBridge(AndroidNative.class)
				.shareText(title, msg, desc);
	}

	/***************************************************************************
	 *
	 * IAP
	 *
	 ***************************************************************************/

	public static void buyProduct(String productId) {
		// Purchases and restores go through the GooglePlayGames bridge.
		BridgeWrapper.getInstance().getBridge(GooglePlayGames.class)
				.buyProduct(productId);
	}

	public static void restorePurchase() {
		BridgeWrapper.getInstance().getBridge(GooglePlayGames.class)
				.restorePurchase();
	}
}
