package com.lormetor.allinone.listeners;

/**
 * Callbacks from Java to the C# side for purchases and ads.
 */
public interface IJava2CSharp {
    /**
     * On purchase result.
     *
     * @param productId Product id.
     * @param completed Whether completed.
     */
    public void OnPurchaseResult(final String productId, final boolean completed);

    /**
     * On restore purchase.
     *
     * @param productId    Product id.
     * @param purchaseTime Purchase time.
     */
    public void OnRestorePurchase(final String productId, final long purchaseTime);

    /**
     * On product info.
     *
     * @param productId   Product id.
     * @param price       Price.
     * @param title       Title.
     * @param description Description.
     * @param currency    Currency.
     */
    public void OnProductInfo(final String productId, final String price, final String title, final String description, final String currency);

    /**
     * On ads clicked.
     *
     * @param adsType Ads type.
     * @param adsId   Ads id.
     */
    public void OnAdsClicked(int adsType, String adsId);

    /**
     * On ads shown.
     *
     * @param adsType Ads type.
     * @param adsId   Ads id.
     */
    public void OnAdsShown(int adsType, String adsId);

    /**
     * On ads failed.
     *
     * @param adsType Ads type.
     * @param adsId   Ads id.
     */
    public void OnAdsFailed(int adsType, String adsId);

    /**
     * On ads dismissed.
     *
     * @param adsType Ads type.
     * @param adsId   Ads id.
     */
    public void OnAdsDismissed(int adsType, String adsId);

    /**
     * On ads result.
     *
     * @param adsType   Ads type.
     * @param adsId     Ads id.
     * @param completed Whether completed.
     */
    public void OnAdsResult(int adsType, String adsId, boolean completed);

    /**
     * On ads ready.
     *
     * @param adsType Ads type.
     * @param adsId   Ads id.
     */
    public void OnAdsReady(int adsType, String adsId);
}
