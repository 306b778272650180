package com.lormetor.allinone.iap;

/**
 * What a finished consume reports: the purchase's SKU and time, and whether it was a restore.
 */
public class ConsumeInfo {
    public String skuId;
    public boolean restore;
    public long purchaseTime;

    /**
     * Built in consumeAsync whatever the response code, so a failed consume also produces one.
     */
    public ConsumeInfo(String skuId, boolean restore, long purchaseTime) {
        this.skuId = skuId;
        this.restore = restore;
        this.purchaseTime = purchaseTime;
    }
}
