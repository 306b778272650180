// Stand-in for the Play billing client's details of a product in the store.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String title;
    private final String description;
    private final String price;
    private final String priceCurrencyCode;

    /**
     * Built here from five strings, whereas the library's SkuDetails is built from one JSON
     * string.
     */
    public SkuDetails(String sku, String title, String description, String price, String priceCurrencyCode) {
        this.sku = sku;
        this.title = title;
        this.description = description;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
