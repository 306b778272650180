/*
 * Wraps a BillingClient for the game's product catalogue and turns its callbacks into calls on one
 * BillingUpdatesListener. The constructor starts the connection, and only an OK setup reaches
 * onBillingClientSetupFinished. After that a caller loads the catalogue with
 * initializeProductSkuMap and asks for prices with queryProductDetails. Purchases launched by
 * initiatePurchaseFlow come back through onPurchasesUpdated, restores through queryPurchases, and
 * each consume through onConsumeFinished with a ConsumeInfo. The products field is shared by the
 * details query and by the two lookups that map between game names and SKUs.
 */
package com.lormetor.allinone.iap;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.lormetor.allinone.utils.JSONResourceReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Play billing for the products of iap.json. It connects to the billing client at once and
 * reports everything back through its BillingUpdatesListener.
 */
public class GoogleBillingManager implements BillingClient.PurchasesUpdatedListener {
    private static final String TAG = "GoogleBillingManager";

    /**
     * Receives every result of this manager. A failed setup, a failed details query and a purchase
     * that did not end OK are only logged, so none of them reaches it.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(ConsumeInfo info, int responseCode);

        void onPurchasesUpdated(List<Purchase> purchases);

        void onRestorePurchase(List<Purchase> purchases);

        void onProductInfo(String skuId, SkuDetails details);
    }

    private final Activity activity;
    private final BillingUpdatesListener listener;
    private final BillingClient billingClient;
    private String base64EncodedPublicKey;
    /**
     * Starts empty, so a details query or a lookup made before initializeProductSkuMap sends no
     * SKUs and finds nothing.
     */
    private Products products = new Products();

    public GoogleBillingManager(Activity activity, final BillingUpdatesListener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = new BillingClient(activity, this);
        // The listener hears of setup only on OK; with any other response the log is the only
        // trace.
        billingClient.startConnection(new BillingClient.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    listener.onBillingClientSetupFinished();
                } else {
                    Log.w(TAG, "billing setup failed, response: " + responseCode);
                }
            }
        });
    }

    public boolean isAvailable() {
        return billingClient.isReady();
    }

    public void setBase64EncodedPublicKey(String key) {
        base64EncodedPublicKey = key;
    }

    public void initializeProductSkuMap(String asset) {
        products = new JSONResourceReader(activity, asset).constructUsingGson(Products.class);
    }

    public void queryProductDetails() {
        List<String> skus = new ArrayList<String>();
        // One onProductInfo call follows for each detail the client returns, keyed by that
        // detail's own SKU, so a product the client does not return is never reported.
        for (Product product : products.products) {
            skus.add(product.sku);
        }
        billingClient.querySkuDetailsAsync(skus, new BillingClient.SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                if (responseCode != BillingClient.BillingResponse.OK) {
                    Log.w(TAG, "query product details failed, response: " + responseCode);
                    return;
                }
                for (SkuDetails details : skuDetailsList) {
                    listener.onProductInfo(details.getSku(), details);
                }
            }
        });
    }

    /**
     * Linear search by game name, and the first match wins. A name that is not in the catalogue
     * gives null; for example "coins_100" gives the sku read for that key.
     */
    public String productIdToSku(String name) {
        for (Product product : products.products) {
            if (product.name.equals(name)) {
                return product.sku;
            }
        }
        return null;
    }

    public Product skuIdToProduct(String sku) {
        for (Product product : products.products) {
            if (product.sku.equals(sku)) {
                return product;
            }
        }
        return null;
    }

    public void initiatePurchaseFlow(String sku) {
        billingClient.launchBillingFlow(activity, sku);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Only OK results are forwarded. A cancelled flow, which the stub delivers with a null
        // list, stops at the log, so the game gets no purchase callback for it.
        if (responseCode == BillingClient.BillingResponse.OK) {
            listener.onPurchasesUpdated(purchases);
        } else {
            Log.i(TAG, "purchase not completed, response: " + responseCode);
        }
    }

    public void queryPurchases() {
        // Synchronous: the client's currently owned purchases go straight to onRestorePurchase on
        // the caller's thread.
        listener.onRestorePurchase(billingClient.queryPurchases());
    }

    public void consumeAsync(final Purchase purchase, final boolean restore) {
        // The ConsumeInfo is built from the captured purchase rather than the returned token. The
        // response code is passed on unchecked, so the listener itself has to tell a failed
        // consume from a good one. The restore flag lets it tell a restored purchase from a new
        // one.
        billingClient.consumeAsync(purchase.getPurchaseToken(), new BillingClient.ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                listener.onConsumeFinished(new ConsumeInfo(purchase.getSku(), restore, purchase.getPurchaseTime()), responseCode);
            }
        });
    }
}
