/*
 * Tests buying and restoring through AllInOne against the billing stub, whose catalogue, owned
 * purchases and paying flag are static. authenticateWithGamePlay also brings billing up, but only
 * once the looper runs. Until then, buying and restoring meet the not-initialized box.
 */
package com.lormetor.allinone.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.lormetor.allinone.AllInOne;
import com.lormetor.allinone.PluginHarness;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PurchaseTest extends PluginHarness {

    private void connectBilling() {
        // Details must be in the catalogue before connecting, because the details query runs
        // during the idle below.
        BillingClient.addSkuDetails(new SkuDetails("com.lormetor.coins_100", "100 Coins", "A bag of coins", "$0.99", "USD"));
        BillingClient.addSkuDetails(new SkuDetails("com.lormetor.remove_ads", "No Ads", "Removes the ads", "$2.99", "USD"));
        AllInOne.authenticateWithGamePlay();
        idle();
    }

    private static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @After
    public void stopPaying() {
        BillingClient.setPaying(false);
    }

    @Test
    public void productDetailsReachOnProductInfoWithEveryFieldInItsPlace() {
        connectBilling();
        // The callback's arguments come as SKU, price, title, description and currency.
        assertTrue(events.contains("OnProductInfo[com.lormetor.coins_100, $0.99, 100 Coins, A bag of coins, USD]"));
        assertTrue(events.contains("OnProductInfo[com.lormetor.remove_ads, $2.99, No Ads, Removes the ads, USD]"));
    }

    @Test
    public void anUnpaidPurchaseReportsNothing() {
        // Without setPaying the stub cancels the flow, and a cancellation reports nothing.
        connectBilling();
        events.clear();
        AllInOne.buyProduct("remove_ads");
        idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void paidPurchasesReachTheGameAndOnlyTheUnconsumedOnesAreRestored() {
        connectBilling();
        events.clear();
        BillingClient.setPaying(true);
        AllInOne.buyProduct("coins_100");
        AllInOne.buyProduct("remove_ads");
        idle();
        // The consumable is consumed first, so its result comes after the other one's.
        assertEquals("OnPurchaseResult[remove_ads, true]", events.get(0));
        assertEquals("OnPurchaseResult[coins_100, true]", events.get(1));

        events.clear();
        AllInOne.restorePurchase();
        idle();
        // coins_100 was consumed, so only remove_ads is still owned. It is reported by game name
        // with a purchase time that varies, hence the startsWith check.
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("OnRestorePurchase[remove_ads, "));
    }

    @Test
    public void beforeBillingIsReadyBuyingAndRestoringShowTheNotInitializedBox() {
        // Billing has been asked for but is not yet connected, because no idle has run.
        AllInOne.authenticateWithGamePlay();
        AllInOne.buyProduct("coins_100");
        assertEquals("Iap is not initialized!", latestDialogMessage());
        ShadowAlertDialog.reset();
        AllInOne.restorePurchase();
        assertEquals("Iap is not initialized!", latestDialogMessage());
        idle();
        assertFalse(events.toString().contains("Purchase"));
    }
}
