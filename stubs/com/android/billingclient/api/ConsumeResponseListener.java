/* Stand-in for Google Play Billing 3 (a billing service, not rebuilt): it has no catalog and answers unpaid. */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
