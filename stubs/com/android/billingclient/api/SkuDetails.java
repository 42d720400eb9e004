/* Stand-in for Google Play Billing 3 (a billing service, not rebuilt): it has no catalog and answers unpaid. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details, read from JSON: productId, type, price_amount_micros, price_currency_code.
 */
public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String originalJson) throws JSONException {
        json = new JSONObject(originalJson);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getType() {
        return json.optString("type");
    }

    public long getPriceAmountMicros() {
        return json.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return json.optString("price_currency_code");
    }
}
