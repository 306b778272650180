// Stand-in for the Play billing client (not served here; no store is reached). Its catalogue
// starts empty and holds only what a caller adds with addSkuDetails. It answers unpaid: a purchase
// flow ends in USER_CANCELED unless a test's own call to setPaying(true) lets it pay; a paid
// purchase is owned until it is consumed. Every answer comes through the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public static class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public interface BillingClientStateListener {
        void onBillingSetupFinished(int responseCode);
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    public interface SkuDetailsResponseListener {
        void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
    }

    public interface ConsumeResponseListener {
        void onConsumeResponse(int responseCode, String purchaseToken);
    }

    private static final Map<String, SkuDetails> catalogue = new LinkedHashMap<String, SkuDetails>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
    private static boolean paying;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private boolean ready;

    public static void addSkuDetails(SkuDetails details) {
        catalogue.put(details.getSku(), details);
    }

    public static void setPaying(boolean pays) {
        paying = pays;
    }

    public BillingClient(Context context, PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always reports OK after one main-looper post, whereas the real client connects to the Play
     * Store service and can report a failure code.
     */
    public void startConnection(final BillingClientStateListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void querySkuDetailsAsync(final List<String> skus, final SkuDetailsResponseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<SkuDetails> found = new ArrayList<SkuDetails>();
                for (String sku : skus) {
                    if (catalogue.containsKey(sku)) {
                        found.add(catalogue.get(sku));
                    }
                }
                listener.onSkuDetailsResponse(BillingResponse.OK, found);
            }
        });
    }

    /**
     * The activity is ignored and no purchase screen is shown; the outcome depends only on paying,
     * while the real client opens Google Play's purchase dialog.
     */
    public void launchBillingFlow(Activity activity, final String sku) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!paying) {
                    purchasesListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                    return;
                }
                Purchase purchase = new Purchase(sku, System.currentTimeMillis(), UUID.randomUUID().toString());
                owned.put(purchase.getPurchaseToken(), purchase);
                purchasesListener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
            }
        });
    }

    public List<Purchase> queryPurchases() {
        return new ArrayList<Purchase>(owned.values());
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                owned.remove(purchaseToken);
                listener.onConsumeResponse(BillingResponse.OK, purchaseToken);
            }
        });
    }
}
