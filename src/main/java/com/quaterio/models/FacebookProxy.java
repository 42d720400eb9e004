/*
 * Sends analytics to the Facebook app events logger, which the constructor creates once from the
 * activity. OnEvent converts a flat JSON object into a Bundle of typed parameters and logs it
 * under the event name. OnPurchased logs a purchase from a billing product's price and currency.
 */
package com.quaterio.models;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.SkuDetails;
import com.facebook.appevents.AppEventsLogger;
import com.quaterio.models.interfaces.IFacebookAnalyticsEvent;
import com.puremvc.patterns.proxy.Proxy;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;

import org.json.JSONObject;

public class FacebookProxy extends Proxy implements IFacebookAnalyticsEvent {
	public static final String NAME = "FacebookProxy";

	private Activity context;

	private AppEventsLogger eventsLogger;

	public FacebookProxy(Activity _context) {
		super(NAME);

		context = _context;

		this.eventsLogger = AppEventsLogger.newLogger(context);
	}

	@Override
	public void OnEvent(String eventType, JSONObject data) {
		// A missing logger turns the event into a silent no-op instead of a crash.
		if (eventsLogger == null) {
			return;
		}

		eventsLogger.logEvent(eventType, fromJson(data));
	}

	public void OnPurchased(SkuDetails skuDetails) {
		String currency = skuDetails.getPriceCurrencyCode();
		// Billing prices arrive in micros, so 4990000 becomes 4.99 in the product's currency code.
		double price = skuDetails.getPriceAmountMicros() * 1.0 / 1000000;
		eventsLogger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance(currency));
	}

	/**
	 * Only top-level Integer, Float, Double and String values are copied, and a Double is narrowed
	 * to float for putFloat. Any other type, such as a nested object, array, boolean or long, is
	 * logged and left out of the bundle.
	 */
	private static Bundle fromJson(JSONObject jsonObject) {
		Bundle bundle = new Bundle();

		Iterator<?> iterator = jsonObject.keys();
		while (iterator.hasNext()) {
			String propertyName = (String) iterator.next();
			Object property = jsonObject.opt(propertyName);
			if (property == null) {
				Log.e(NAME, String.format("unable to transform json to bundle [%s] is null", propertyName));
			} else if (property instanceof Integer) {
				bundle.putInt(propertyName, (int) property);
			} else if (property instanceof Float) {
				bundle.putFloat(propertyName, (float) property);
			} else if (property instanceof Double) {
				bundle.putFloat(propertyName, (float) ((double) property));
			} else if (property instanceof String) {
				bundle.putString(propertyName, (String) property);
			} else {
				Log.e(NAME, String.format("unable to transform json to bundle [%s], [%s]", propertyName, property.getClass().getName()));
			}
		}

		return bundle;
	}
}
