/*
 * Connects a Play Billing client on construction and drives purchases from SKU lookup through the
 * purchase flow to consume or acknowledge, reporting outcomes as JSON "BillingPayResult"
 * notifications. purchase(key) reuses SkuDetails cached in detailsMap or queries them
 * asynchronously with a bounded retry count before launching the flow. The library then calls
 * onPurchasesUpdated, which notifies success and consumes in-app items or acknowledges
 * subscriptions. Connection, query, consume and acknowledge failures are retried through a Handler
 * after 100 ms, while billingClientNotSupported, once set, turns later calls into fatal
 * notifications.
 */
package com.quaterio.models;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.Pure;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingProxy extends ProxyBase implements
    PurchasesUpdatedListener,
    BillingClientStateListener
{
    public static final String NAME = "BillingProxy";

    /**
     * Values for the "code" field of BillingPayResult payloads.
     */
    private static final int SUCCESS = 0;
    private static final int UCANCEL = 1;
    private static final int FAILURE = 2;

    /**
     * Handler bound to the looper of the thread that builds the proxy; every delayed retry is
     * posted to it.
     */
    private Handler handler = new Handler();

    private BillingClient billingClient;
    /**
     * SKU id to details cache filled from query results; purchases reuse it, and
     * onPurchasesUpdated reads the SKU type from it to choose consume or acknowledge.
     */
    private HashMap<String, SkuDetails> detailsMap = new HashMap<>();

    /**
     * Query retries left for the current purchase; reset to 5 by each purchase that needs a query
     * and shared by all queries in flight.
     */
    private int purchaseRetry;
    private ArrayList<String> subsList = new ArrayList<>();

    /**
     * Set once setup reports BILLING_UNAVAILABLE and never cleared; it stops reconnects and makes
     * purchase calls send a fatal notification.
     */
    private boolean billingClientNotSupported = false;

    public BillingProxy(Activity act) {
        super(act, NAME);
        // This proxy is both the purchase-update listener and, through startConnection, the
        // connection-state listener.
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build();
        startConnection();
    }

    public boolean valid() {
        return billingClient != null &&
            billingClient.isReady();
    }

    public List<String> getSubsList(){
        // Returns null both when the client is not ready and when the query yields no list;
        // otherwise one SKU per subscription purchase found.
        if(!valid()) return null;
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        List<Purchase> purchases = purchasesResult.getPurchasesList();
        if(purchases == null){
            return null;
        }
        List<String> skuList = new ArrayList<>();
        for(Purchase purchase : purchases){
            skuList.add(purchase.getSku());
        }
        return skuList;
    }

    private void startConnection() {
        // Avoids a second connect while already ready; the outcome arrives in
        // onBillingSetupFinished.
        if (billingClient.isReady()) {
            return;
        }
        billingClient.startConnection(this);
    }

    private void retryConnection() {
        // Reconnects have no limit; each one runs startConnection 100 ms later on the handler's
        // thread.
        handler.postDelayed(() -> startConnection(), 100);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        int responseCode = result.getResponseCode();

        // BILLING_UNAVAILABLE counts as permanent: a fatal notification is sent, the flag is set
        // and no retry is scheduled.
        if( responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ){
            notifyFatal("onBillingSetupFinished");
            billingClientNotSupported = true;
            return;
        }

        if (responseCode == BillingClient.BillingResponseCode.OK ){
            Log.d(NAME, "billing is ready.");
            // Leftover purchases are only processed after a successful setup, since they need a
            // ready client.
            startupAcknowledge();
            return;
        }

        Log.d(NAME, String.format("[%s], [%s] billing client init error",
            explainCode(responseCode), result.getDebugMessage()));

        // Any other non-OK setup code schedules another connect attempt.
        retryConnection();
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Once billing is known to be unavailable, a disconnect only re-reports the fatal state
        // instead of reconnecting.
        if( billingClientNotSupported ){
            notifyFatal("onBillingServiceDisconnected");
            return;
        }
        
        Log.d("billing","billing client disconnected..");
        retryConnection();
    }

    public void purchase(String key){
        // The one-argument form assumes an in-app product.
        purchase(key, BillingClient.SkuType.INAPP);
    }

    public void purchase(String key, String skuType) {
        if( billingClientNotSupported ){
            notifyFatal("purchase");
            return;
        }

        // When the client is not ready the caller gets an error at once and a reconnect is
        // scheduled; the purchase is not queued, so it has to be called again.
        if( !valid() ){
            notifyError("client NOT ready");
            retryConnection();
            return;
        }

        // Cached details skip the query round trip; the cache is keyed by SKU id only, whatever
        // type was asked for.
        SkuDetails skuDetails = detailsMap.get(key);
        if (skuDetails != null) {
            purchase(skuDetails);
            return;
        }

        // Starting at 5, retryQueryAndPurchase accepts at 5, 4, 3, 2, 1 and 0, so up to six
        // re-queries run before it refuses at -1.
        purchaseRetry = 5;
        startQueryAndPurchase(key, skuType);
    }

    // ----------- private -------------

    private void purchase(SkuDetails skuDetails){
        Log.d(NAME, String.format("BILLING PURCHASING. [%s]", skuDetails.getSku()));

        // setSkuDetails needs the queried SkuDetails object, which is why an unknown key must go
        // through a query first.
        BillingFlowParams billingFlowParams = BillingFlowParams
            .newBuilder()
            .setSkuDetails(skuDetails)
            .build();

        // 这个回调是异步的
        billingClient.launchBillingFlow(context, billingFlowParams);
    }

    private void startQueryAndPurchase(String key, String skuType) {
        // Queries exactly one SKU of the given type; the answer arrives in the lambda below.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
            .setType(skuType)
            .setSkusList(Collections.singletonList(key))
            .build();

        Log.d(NAME, String.format("BILLING QUERYING. [%s]", key));
        billingClient.querySkuDetailsAsync(params, (result, list) -> {
            int responseCode = result.getResponseCode();
            // A non-OK code or a null list first asks retryQueryAndPurchase; an error is only sent
            // when it declines.
            if (responseCode != BillingClient.BillingResponseCode.OK ||
                list == null)
            {
                // 查询失败，但是可以重试
                if (retryQueryAndPurchase(key, skuType)) {
                    return;
                }

                notifyError(String.format("[%s] When Query [%s]",
                    explainCode(responseCode), key));
                return;
            }

            for (SkuDetails details : list) {
                Log.d(NAME, String.format("BILLING GOT. [%s]", details.getSku()));
                // Every returned detail is cached, so later purchases of these SKUs skip the
                // query.
                detailsMap.put(details.getSku(), details);
            }

            // An OK response may still lack the requested id; after retries run out, that error
            // text names code OK.
            SkuDetails skuDetails = detailsMap.get(key);
            if(skuDetails == null){
                // 查询结果没有找到SKU，也尝试重试
                if(retryQueryAndPurchase(key, skuType)){
                    return;
                }

                notifyError(String.format("[%s] When Query SKU [%s]",
                    explainCode(responseCode), key));
                return;
            }

            purchase(skuDetails);
        });
    }

    private boolean retryQueryAndPurchase(String key, String skuType) {
        // A disconnected client gets no re-query, so the caller reports the error at once.
        if( !valid() ){
            return false;
        }
        if(purchaseRetry < 0){
            return false;
        }
        purchaseRetry--;

        // Returning true tells the caller a re-query is scheduled and no error should be sent yet.
        handler.postDelayed(() -> startQueryAndPurchase(key, skuType), 100);
        return true;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        int responseCode = result.getResponseCode();
        // Cancel is reported as UCANCEL (1) and nothing is consumed or acknowledged.
        if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            notifyCancel();
            return;
        }
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            // A lost service connection also schedules a reconnect, but this purchase is still
            // reported as an error.
            if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                retryConnection();
            }
            notifyError(String.format("[%d] [%s], [%s]",
                responseCode, explainCode(responseCode),
                result.getDebugMessage()));
            return;
        }
        
        // responseCode == BillingClient.BillingResponseCode.OK
        if (list == null) {
            notifyError(String.format("[%d] onPurchasesUpdated, purchases is null", responseCode));
            return;
        }
        for (Purchase purchase : list) {
            Log.i(NAME, "purchase sku " + purchase.getSku());
            // Only PURCHASED entries are reported as success; other states get no notification,
            // and startConsume and startAcknowledge return early for them.
            if( purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED ){
                notifySuccess(purchase);
            }

            // The cached query details decide the path: subscriptions are acknowledged, every
            // other type is consumed.
            SkuDetails skuDetail = detailsMap.get(purchase.getSku());
            if(skuDetail.getType().equals(BillingClient.SkuType.SUBS)){
                startAcknowledge(purchase);
            }else{
                startConsume(purchase);
            }
        }
    }

    private void startupAcknowledge() {
        // Purchases left from earlier sessions are consumed (in-app) or acknowledged
        // (subscriptions) here without any success notification.
        Purchase.PurchasesResult result1 = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> list1 = result1.getPurchasesList();
        if (list1 != null) {
            for (Purchase purchase : list1) {
                Log.d(NAME, String.format("STARTUP ACK, FIND [inapp->%s ack->%s]",
                    purchase.getSku(),
                    purchase.isAcknowledged()));
                startConsume(purchase);
            }
        }
        Purchase.PurchasesResult result2 = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        List<Purchase> list2 = result2.getPurchasesList();
        if (list2 != null) {
            for (Purchase purchase : list2) {
                Log.d(NAME, String.format("STARTUP ACK, FIND [subs->%s ack->%s]",
                    purchase.getSku(),
                    purchase.isAcknowledged()));
                startAcknowledge(purchase);
            }
        }
    }

    private void startConsume(Purchase purchase) {
        if( purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED ){
            // 如果没付款成功就不是去消耗
            return;
        }
        Log.d(NAME, String.format("BILLING CONSUMING. [%s]", purchase.getSku()));
        ConsumeParams params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.getPurchaseToken())
            .build();

        // Consumes by purchase token; the result only decides whether to retry, and no
        // notification is sent either way.
        billingClient.consumeAsync(params, (result, o) -> {
            int responseCode = result.getResponseCode();

            Log.d(NAME, String.format("BILLING CONSUME. [%s] %s",
                explainCode(responseCode),
                result.getDebugMessage()));

            // Only these five codes retry, every 100 ms with no limit; OK and every other code end
            // the attempt.
            switch(responseCode){
                case BillingClient.BillingResponseCode.ERROR:
                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                {
                    retryConsume(purchase);
                }
            }
        });
    }

    private void retryConsume(Purchase purchase) {
        // Re-runs the full consume, including the PURCHASED check, on the handler's thread.
        handler.postDelayed(() -> startConsume(purchase), 100);
    }

    private void startAcknowledge(Purchase purchase) {

        if( purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED ){
            // 如果没付款成功就不是去消耗
            return;
        }
        Log.d(NAME, String.format("BILLING ACKNOWLEDGING. [%s]", purchase.getSku()));
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.getPurchaseToken())
            .build();

        // The result only decides whether to retry; no notification is sent from here.
        billingClient.acknowledgePurchase(params, result -> {
            int responseCode = result.getResponseCode();

            Log.d(NAME, String.format("BILLING ACKNOWLEDGE. [%s][%s] %s",
                purchase.getSku(),
                explainCode(responseCode),
                result.getDebugMessage()));

            // Same retry pattern as consume except that DEVELOPER_ERROR is not retried for
            // acknowledgement.
            switch(responseCode){
                case BillingClient.BillingResponseCode.ERROR:
                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                {
                    retryAcknowledge(purchase);
                }
            }
        });
    }

    private void retryAcknowledge(Purchase purchase) {
        handler.postDelayed(() -> startAcknowledge(purchase), 100);
    }

    /**
     * Error payload with FAILURE (2) and the message under "error", shared by connection, query
     * and purchase-update failures.
     */
    private void notifyError(String error) {
        Log.e(NAME, String.format("BILLING ERROR. [%s]", error));
        try {
            JSONObject data = new JSONObject();
            data.put("code", FAILURE);
            data.put("error", error);
            facade.sendNotification("BillingPayResult", data.toString());
        } catch (JSONException ignored) {
        }
    }

    private void notifyCancel() {
        Log.d(NAME, "BILLING CANCEL.");
        try {
            JSONObject data = new JSONObject();
            data.put("code", UCANCEL);
            data.put("error", "BILLING CANCEL.");
            facade.sendNotification("BillingPayResult", data.toString());
        } catch (JSONException ignored) {
        }
    }

    private void notifySuccess(Purchase purchase) {
        Log.d(NAME, String.format("BILLING SUCCESS. [%s]", purchase.getSku()));
        try {
            // The cached SkuDetails go out as a separate event first; any exception there is
            // swallowed so the BillingPayResult notification still goes out.
            Pure.Notify("BillingSuccessEvent", detailsMap.get(purchase.getSku()));
        }
        catch (Exception ignore){}
        try {
            JSONObject data = new JSONObject();
            data.put("code", SUCCESS);
            data.put("sku", purchase.getSku());
            data.put("order_id", purchase.getOrderId() );
            data.put("token", purchase.getPurchaseToken());
            // Raw purchase JSON and its signature are passed on unchanged under "extra" and
            // "signature".
            data.put("extra", purchase.getOriginalJson());
            data.put("signature", purchase.getSignature());
            facade.sendNotification("BillingPayResult", data.toString());
        } catch (JSONException ignored) {
        }
    }

    private void notifyFatal(String func) {
        String error = String.format("BILLING NOT SUPPORT. [BILLING_UNAVAILABLE] func=%s", func);

        Log.e(NAME, error);
        try {
            JSONObject data = new JSONObject();
            data.put("code", FAILURE);
            data.put("error", error);
            // "not_supported" lets receivers tell this permanent case from ordinary failures that
            // share code 2.
            data.put("not_supported", true);
            facade.sendNotification("BillingPayResult", data.toString());
        } catch (JSONException ignored) {
        }
    }

    private String explainCode(int code) {
        // Readable names for logs and error text; codes not listed become "UNKNOWN_CODE".
        switch (code) {
            case BillingClient.BillingResponseCode.OK: return "OK";
            case BillingClient.BillingResponseCode.USER_CANCELED: return "USER_CANCELED";
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE: return "SERVICE_UNAVAILABLE";
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE: return "BILLING_UNAVAILABLE";
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE: return "ITEM_UNAVAILABLE";
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR: return "DEVELOPER_ERROR";
            case BillingClient.BillingResponseCode.ERROR: return "ERROR";
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED: return "ITEM_ALREADY_OWNED";
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED: return "ITEM_NOT_OWNED";
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT: return "SERVICE_TIMEOUT";
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED: return "FEATURE_NOT_SUPPORTED";
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED: return "SERVICE_DISCONNECTED";
            default: return "UNKNOWN_CODE";
        }
    }
}
