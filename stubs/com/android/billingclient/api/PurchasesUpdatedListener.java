/* Stand-in for Google Play Billing 3 (a billing service, not rebuilt): it has no catalog and answers unpaid. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
