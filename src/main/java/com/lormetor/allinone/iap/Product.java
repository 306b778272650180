package com.lormetor.allinone.iap;

/**
 * One entry of iap.json: the name the game uses, the store's SKU, and its type ("consumable" or
 * not).
 */
public class Product {
    /**
     * Key of the iap.json entry, which productIdToSku matches against.
     */
    public String name;
    public String sku;
    public String productType;
}
