/*
 * Contract for analytics proxies that take events only with a JSON payload.
 */
package com.quaterio.models.interfaces;

import org.json.JSONObject;

public interface IFacebookAnalyticsEvent {
	void OnEvent(String eventType, JSONObject data);
}
