/*
 * Exercises BillingProxy against the test BillingClient. The cases are a sku tap whose launched
 * flow ends unpaid, a paid in-app purchase that is consumed and logged to Facebook, a subscription
 * that is acknowledged, and a pending purchase that is left alone. It also covers owned purchases
 * settled at startup and purchases tried before setup or without billing. Purchases are built from
 * JSON and fed to onPurchasesUpdated by hand, and results are read from the pay callback scripts
 * and the BillingProxy log.
 */
package com.robot.assassin.laya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Pure;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.quaterio.models.BillingProxy;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BillingTest extends AppTestBase {
    /**
     * Builds a Purchase from its JSON form with a fixed signature; the order id and token are the
     * sku with o- and t- prefixes, so gems_500 gets token t-gems_500, which the paid test checks.
     */
    private static Purchase purchase(String sku, int state) throws Exception {
        return new Purchase(new JSONObject().put("productId", sku).put("orderId", "o-" + sku)
                .put("purchaseToken", "t-" + sku).put("purchaseState", state).toString(), "sig");
    }

    private BillingProxy billing() {
        return (BillingProxy) Pure.RetrieveProxy(BillingProxy.NAME);
    }

    @Test
    public void skuButtonQueriesAndLaunchesTheFlowWhichEndsUnpaid() {
        startMain();
        gameStarts();
        tap("gems_100");
        assertTrue(logged("BillingProxy", "BILLING PURCHASING. [gems_100]"));
        assertEquals(1, toGame().size());
        // The flow ends unpaid, so the single pay script carries code 1.
        assertTrue(toGame().get(0).startsWith("pay({\"code\":1,"));
    }

    @Test
    public void paidPurchaseIsReportedConsumedAndLoggedToFacebook() throws Exception {
        startMain();
        gameStarts();
        tap("gems_500");
        billing().onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(purchase("gems_500", Purchase.PurchaseState.PURCHASED)));
        idle();
        // The regex strips the pay( ) wrapper to leave the JSON argument; index 1 skips the unpaid
        // result that the tap's launched flow sent first.
        JSONObject paid = new JSONObject(toGame().get(1).replaceAll("^pay\\((.*)\\)$", "$1"));
        assertEquals(0, paid.getInt("code"));
        assertEquals("gems_500", paid.getString("sku"));
        assertEquals("t-gems_500", paid.getString("token"));
        assertTrue(logged("BillingProxy", "BILLING CONSUME. [OK]"));
        assertTrue(logged("AppEvents", "logPurchase 0.0 USD"));
    }

    @Test
    public void subscriptionIsAcknowledgedAndPendingPurchaseIsNeither() throws Exception {
        startMain();
        gameStarts();
        billing().purchase("vip", BillingClient.SkuType.SUBS);
        idle();
        billing().onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(purchase("vip", Purchase.PurchaseState.PURCHASED)));
        idle();
        assertTrue(logged("BillingProxy", "BILLING ACKNOWLEDGE. [vip][OK]"));
        // A subscription is acknowledged, never consumed, so no consuming line appears.
        assertFalse(logged("BillingProxy", "BILLING CONSUMING"));

        tap("gems_100");
        billing().onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(purchase("gems_100", Purchase.PurchaseState.PENDING)));
        idle();
        // A PENDING purchase is neither consumed nor reported as a success to the game.
        assertFalse(logged("BillingProxy", "BILLING CONSUMING"));
        assertFalse(logged("BillingProxy", "BILLING SUCCESS. [gems_100]"));
    }

    @Test
    public void ownedPurchasesAreSettledWhenBillingIsReady() throws Exception {
        // Owned purchases are added before the activity starts, so the query made once billing is
        // ready finds them: the in-app one is consumed and the subscription acknowledged.
        BillingClient.addOwnedPurchase(BillingClient.SkuType.INAPP, purchase("gems_100", Purchase.PurchaseState.PURCHASED));
        BillingClient.addOwnedPurchase(BillingClient.SkuType.SUBS, purchase("vip_owned", Purchase.PurchaseState.PURCHASED));
        startMain();
        assertTrue(logged("BillingProxy", "BILLING CONSUMING. [gems_100]"));
        assertTrue(logged("BillingProxy", "BILLING ACKNOWLEDGING. [vip_owned]"));
    }

    @Test
    public void purchaseBeforeReadyOrWithoutBillingFails() {
        // Only create() runs and the looper is not idled, so billing setup has not finished when
        // the first purchase is sent, and it fails with client NOT ready.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        activity = controller.get();
        gameStarts();
        Pure.Notify("BillingCommand", "gems_100");
        assertTrue(toGame().get(0).contains("client NOT ready"));
        idle();

        // Reporting setup by hand as BILLING_UNAVAILABLE puts the proxy in its no-billing state.
        billing().onBillingSetupFinished(new BillingResult(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, ""));
        Pure.Notify("BillingCommand", "gems_100");
        assertEquals(3, toGame().size());
        // The second purchase's failure is the third script and carries not_supported true rather
        // than the not-ready message.
        assertTrue(toGame().get(2).contains("\"not_supported\":true"));
    }
}
