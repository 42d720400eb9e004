/* Stand-in for the Facebook SDK (needs its content provider and servers): events are logged (tag "AppEvents"). */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.TreeMap;

public class AppEventsLogger {
    private static final String TAG = "AppEvents";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        TreeMap<String, Object> values = new TreeMap<>();
        // A null bundle throws NullPointerException here, while the SDK accepts null parameters.
        for (String key : parameters.keySet()) {
            values.put(key, parameters.get(key));
        }
        Log.i(TAG, String.format("logEvent [%s] %s", eventName, values));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Log.i(TAG, String.format("logPurchase %s %s", purchaseAmount, currency.getCurrencyCode()));
    }
}
