/*
 * Contract for analytics proxies that take events with or without a JSON payload.
 */
package com.quaterio.models.interfaces;

import org.json.JSONObject;

public interface IAnalyticsEvent {
	void OnEvent(String eventType);
	void OnEvent(String eventType, JSONObject data);
}
