/* Stand-in for Google Play Billing 3 (a billing service, not rebuilt): it has no catalog and answers unpaid. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers on the main looper: setup OK; details for each SKU asked, priced 0 in the default
 * locale's currency; every billing flow ends USER_CANCELED. No purchase is owned unless a test's
 * own call adds one; consuming one removes it.
 */
public class BillingClient {
    private static final String TAG = "BillingClient";
    private static final Map<String, List<Purchase>> owned = new HashMap<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup always succeeds and onBillingServiceDisconnected is never called, whereas the
     * library's client binds to the Play Store service and can lose that connection.
     */
    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    /**
     * For a test's own call only: the purchase is owned until it is consumed.
     */
    public static synchronized void addOwnedPurchase(String skuType, Purchase purchase) {
        owned.computeIfAbsent(skuType, type -> new ArrayList<>()).add(purchase);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(new ArrayList<>(owned.getOrDefault(skuType, new ArrayList<>())));
        }
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> list = new ArrayList<>();
        try {
            for (String sku : params.skusList) {
                JSONObject json = new JSONObject();
                json.put("productId", sku);
                json.put("type", params.skuType);
                json.put("price_amount_micros", 0);
                json.put("price_currency_code", Currency.getInstance(Locale.getDefault()).getCurrencyCode());
                list.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            Log.e(TAG, "querySkuDetailsAsync", e);
        }
        handler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i(TAG, "launchBillingFlow " + params.skuDetails.getSku());
        handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.USER_CANCELED, "not paid"), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        synchronized (BillingClient.class) {
            owned.getOrDefault(SkuType.INAPP, new ArrayList<>()).removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        }
        handler.post(() -> listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), params.purchaseToken));
    }

    /**
     * Answers OK but leaves the stored purchase's acknowledged flag as it was, so queryPurchases
     * still reports it unacknowledged; the library records the acknowledgement with Play.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        handler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, "")));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here, while the library's build() throws IllegalArgumentException unless
         * this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }
}
