// Stand-in for the Play billing client's purchase.
package com.android.billingclient.api;

/**
 * Built from plain fields in this stub, whereas the library's Purchase parses signed purchase
 * JSON.
 */
public class Purchase {
    private final String sku;
    private final long purchaseTime;
    private final String purchaseToken;

    Purchase(String sku, long purchaseTime, String purchaseToken) {
        this.sku = sku;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
