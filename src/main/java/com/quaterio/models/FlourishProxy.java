/*
 * Sends analytics events to the FlourishEventAnalysis singleton. The constructor turns on
 * ThinkingAnalytics track logging, then initialises the singleton with the application. Both
 * OnEvent overloads pass the activity held by ProxyBase, and the one-argument form sends null
 * data.
 */
package com.quaterio.models;

import android.app.Activity;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.cyvilin.eventanalysis.FlourishEventAnalysis;
import com.quaterio.models.interfaces.IAnalyticsEvent;

import org.json.JSONObject;

public class FlourishProxy extends ProxyBase implements IAnalyticsEvent {
	public static final String NAME = "FlourishProxy";

	private FlourishEventAnalysis instance;

	public FlourishProxy(Activity _context) {
		super(_context, NAME);

		ThinkingAnalyticsSDK.enableTrackLog(true);
		instance = FlourishEventAnalysis.getInstance();
		instance.init(_context.getApplication());
	}

	@Override
	public void OnEvent(String eventType) {
		instance.trackEvent(context, eventType, null);
	}

	@Override
	public void OnEvent(String eventType, JSONObject data) {
		instance.trackEvent(context, eventType, data);
	}
}
