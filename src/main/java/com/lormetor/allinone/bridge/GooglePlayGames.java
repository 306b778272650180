/*
 * Wraps Play Games sign-in, achievements and leaderboards, and Play billing, for the caller across
 * the bridge. silentSignIn is the entry point: it creates the GoogleBillingManager, tries a silent
 * sign-in and, when sign-in is required, starts the interactive flow, which completes in
 * onActivityResult. The signed-in account and the pending callback are shared fields. Achievement
 * and score calls do nothing without an account, while the show methods sign in first. Billing
 * events come back through the BillingUpdatesListener methods and are forwarded to j2c by product
 * name.
 */
package com.lormetor.allinone.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.lormetor.allinone.BridgeWrapper;
import com.lormetor.allinone.iap.ConsumeInfo;
import com.lormetor.allinone.iap.GoogleBillingManager;
import com.lormetor.allinone.iap.Product;
import com.lormetor.allinone.listeners.IAuthenticateResult;
import com.lormetor.allinone.listeners.IJava2CSharp;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

public class GooglePlayGames extends Bridge implements GoogleBillingManager.BillingUpdatesListener {
    /**
     * Request codes that tell the interactive sign-in, leaderboard and achievement screens apart
     * in activity results.
     */
    private int RC_SIGN_IN = 1;
    private int RC_LEADERBOARD_UI = 2;
    private int RC_ACHIEVEMENT_UI = 3;
    private String TAG = "GooglePlayService";
    /**
     * Null until a silent or interactive sign-in succeeds; the supports* methods report exactly
     * whether it is set.
     */
    private GoogleSignInAccount signedInAccount;
    /**
     * Pending sign-in listener that onActivityResult completes on the interactive path; each
     * silentSignIn call replaces it.
     */
    private IAuthenticateResult callback;
    /**
     * Created only in silentSignIn, so buyProduct and restorePurchase need silentSignIn to have
     * run first.
     */
    private GoogleBillingManager billingManager;

    @Override
    public void init(final Context context, final IJava2CSharp j2c) {
        super.init(context, j2c);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Every call builds a new billing manager with the google_base64 key and replaces the stored
     * callback. The auth code requested with auth_client_id is what Firebase later exchanges.
     */
    public void silentSignIn(final IAuthenticateResult callback) {
        String googlePublicKey, clientId;
        this.callback = callback;

        billingManager = new GoogleBillingManager((Activity)getContext(), this);
        googlePublicKey = getConfigString("google_base64");
        billingManager.setBase64EncodedPublicKey(googlePublicKey);

        clientId = getConfigString("auth_client_id");
        final Context context = getContext();
        GoogleSignInOptions signInOption = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestServerAuthCode(clientId)
                .build();
        GoogleSignInClient signInClient = GoogleSignIn.getClient(context, signInOption);
        Task<GoogleSignInAccount> task = signInClient.silentSignIn();
        task.addOnCompleteListener((Activity) context, new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                if (task.isSuccessful()) {
                    Log.i(TAG, "signed in successful, callback!");
                    // The signed in account is stored in the task's result.
                    signedInAccount = task.getResult();
                    callback.signInResult(signedInAccount);
                } else {
                    // Player will need to sign-in explicitly using via UI
                    ApiException ex = (ApiException) task.getException();
                    Log.i(TAG, "sign in failed, exception: " + ex.getStatusCode());
                    // Only when sign-in is required is the interactive flow started, and other
                    // failures never reach the callback.
                    if (ex.getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
                        Log.i(TAG, "need sign in, start sign in intent");
                        Intent intent = signInClient.getSignInIntent();
                        // Started through Bridge.startActivityForResult; the outcome is handled in
                        // onActivityResult under RC_SIGN_IN.
                        startActivityForResult(intent, RC_SIGN_IN);
                    }
                }
            }
        });
    }

    /**
     * key is a config key that maps through getConfigString to the achievement id; each call adds
     * one step.
     */
    public void incrementAchievementStep(String key) {
        if (signedInAccount == null) {
            return;
        }

        Log.d(TAG, "want to increment achievement: " + key);
        String id = getConfigString(key);
        final Context context = getContext();
        Games.getAchievementsClient(context, signedInAccount)
                .increment(id, 1);
    }

    public void unlockAchievement(String key) {
        if (signedInAccount == null) {
            return;
        }

        Log.d(TAG, "want to unlock achievement: " + key);
        final Context context = getContext();
        String achievementId = getConfigString(key);
        Games.getAchievementsClient(context, signedInAccount)
                .unlock(achievementId);
    }

    /**
     * Signs in first if needed. The callback ignores its argument and uses the signedInAccount
     * field, then starts the achievements screen from the context Activity with RC_ACHIEVEMENT_UI.
     */
    public void showAchievement() {
        authenticate(new IAuthenticateResult() {
            @Override
            public void signInResult(Object result) {
                Games.getAchievementsClient(getContext(), signedInAccount)
                        .getAchievementsIntent()
                        .addOnSuccessListener(new OnSuccessListener<Intent>() {
                            @Override
                            public void onSuccess(Intent intent) {
                                Activity context = (Activity)getContext();
                                context.startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                            }
                        });
            }
        });
    }

    public boolean supportsAchievement() {
        return signedInAccount != null;
    }

    /**
     * The leaderboard id comes from config under key; with no account the score is dropped without
     * notice.
     */
    public void submitScore(String key, int score) {
        if (signedInAccount == null) {
            return;
        }

        Log.d(TAG, "want to submit score: " + key + ", " + score);
        final Context context = getContext();
        Games.getLeaderboardsClient(context, signedInAccount)
                .submitScore(getConfigString(key), score);
    }

    /**
     * Resolves the leaderboard id before signing in, then opens that board's screen with
     * RC_LEADERBOARD_UI once an account is available.
     */
    public void showLeaderboard(String key) {
        final String leaderboardId = getConfigString(key);
        authenticate(new IAuthenticateResult() {
            @Override
            public void signInResult(Object result) {
                Games.getLeaderboardsClient(getContext(), signedInAccount)
                        .getLeaderboardIntent(leaderboardId)
                        .addOnSuccessListener(new OnSuccessListener<Intent>() {
                            @Override
                            public void onSuccess(Intent intent) {
                                Log.d(TAG, "showLeaderboard success!");
                                Activity context = (Activity)getContext();
                                context.startActivityForResult(intent, RC_LEADERBOARD_UI);
                            }
                        });
            }
        });
    }

    public boolean supportsLeaderboard() {
        return signedInAccount != null;
    }

    /**
     * name is a product id mapped to a SKU by the billing manager. When billing is unavailable, a
     * warning box is shown through the AndroidNative bridge instead.
     */
    public void buyProduct(String name) {
        if (!billingManager.isAvailable()) {
            BridgeWrapper.getInstance().getBridge(AndroidNative.class).displayMessageBoxOk("Warning", "Iap is not initialized!", null, "OK");
            return;
        }

        String sku = billingManager.productIdToSku(name);
        billingManager.initiatePurchaseFlow(sku);
    }

    public void restorePurchase() {
        Log.d(TAG, "want to restore purchase!");
        if (!billingManager.isAvailable()) {
            BridgeWrapper.getInstance().getBridge(AndroidNative.class).displayMessageBoxOk("Warning", "Iap is not initialized!", null, "OK");
            return;
        }

        // Results arrive in onRestorePurchase.
        billingManager.queryPurchases();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final Context context = getContext();
        // Only the sign-in request code is handled. When the status has no message, the status
        // itself is shown, so the user always sees some text.
        if (requestCode == RC_SIGN_IN) {
            Log.d(TAG, "handle onActivityResult");
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                if (result.isSuccess()) {
                    // The signed in account is stored in the result.
                    signedInAccount = result.getSignInAccount();
                    callback.signInResult(signedInAccount);
                } else {
                    String message = result.getStatus().getStatusMessage();
                    if (message == null || message.isEmpty()) {
                        message = "ERROR: sign in error, status: " + result.getStatus();
                    }
                    Log.i(TAG, message);
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "GooglePlaySerive Authentication failed in onActivityResult.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBillingClientSetupFinished() {
        Log.d(TAG, "onBillingClientSetupFinished");
        // The product map is loaded from iap.json before details are queried, so that
        // skuIdToProduct can resolve every later callback; each product's details arrive in
        // onProductInfo.
        billingManager.initializeProductSkuMap("iap.json");
        billingManager.queryProductDetails();
    }

    /**
     * Only an OK response reaches j2c. The restore flag set in consumeAsync decides between a
     * restore report, which carries the purchase time, and a purchase report.
     */
    @Override
    public void onConsumeFinished(ConsumeInfo info, int responseCode) {
        if (info == null) {
            Log.e(TAG, "onConsumeFinished, but no cosume information is found!");
            return;
        }

        Log.d(TAG, "onConsumeFinished, info: " + info.skuId);
        if (responseCode == BillingClient.BillingResponse.OK) {
            Product product = billingManager.skuIdToProduct(info.skuId);
            if (info.restore) {
                j2c.OnRestorePurchase(product.name, info.purchaseTime);
            } else {
                j2c.OnPurchaseResult(product.name, true);
            }
        }
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        Log.d(TAG, "onPurchasesUpdated, size: " + purchases.size());
        for (int i = 0; i < purchases.size(); ++i) {
            Purchase purchase = purchases.get(i);
            Product product = billingManager.skuIdToProduct(purchase.getSku());
            if (product != null) {
                // Consumables are reported only after consumption finishes in onConsumeFinished;
                // other products are reported right away, and SKUs not in the map are skipped.
                if (product.productType.equals("consumable")){
                    billingManager.consumeAsync(purchase, false);
                } else {
                    j2c.OnPurchaseResult(product.name, true);
                }
            }
        }
    }

    /**
     * Mirrors onPurchasesUpdated with restore set. For example, a consumable "coins" goes to
     * consumeAsync and is reported later with info.purchaseTime, while "noads" is reported at once
     * with its purchase time.
     */
    @Override
    public void onRestorePurchase(List<Purchase> purchases) {
        Log.d(TAG, "onRestorePurchase, size: " + purchases.size());

        for (int i = 0; i < purchases.size(); ++i) {
            Purchase purchase = purchases.get(i);

            Product product = billingManager.skuIdToProduct(purchase.getSku());
            if (product == null) {
                continue;
            }
            if (product.productType.equals("consumable")) {
                billingManager.consumeAsync(purchase, true);
            } else {
                j2c.OnRestorePurchase(product.name, purchase.getPurchaseTime());
            }
        }
    }

    @Override
    public void onProductInfo(String skuId, SkuDetails details) {
        Log.d(TAG, "onProductInfo, title: " + details.getTitle() + ", " + details.getDescription() + ", " + details.getPrice());
        // Forwards the store's formatted price string together with the currency code, keyed by
        // SKU id.
        j2c.OnProductInfo(skuId, details.getPrice(), details.getTitle(), details.getDescription(), details.getPriceCurrencyCode());
    }

    /**
     * Uses the cached account at once; otherwise it runs silentSignIn, which makes result the new
     * callback and also recreates the billing manager.
     */
    private void authenticate(IAuthenticateResult result) {
        if (signedInAccount != null) {
            result.signInResult(signedInAccount);
        } else {
            silentSignIn(result);
        }
    }
}
