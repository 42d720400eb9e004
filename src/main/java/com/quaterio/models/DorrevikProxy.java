/*
 * Adapts the shared event-analysis singleton to IAnalyticsEvent, initializing it from the
 * activity's Application and forwarding both OnEvent forms to trackEvent.
 */
package com.quaterio.models;

import android.app.Activity;

import com.dorrevik.eventanalysis.DorrevikEventAnalysis;
import com.quaterio.models.interfaces.IAnalyticsEvent;

import org.json.JSONObject;

public class DorrevikProxy extends ProxyBase implements IAnalyticsEvent {
    public static final String NAME = "DorrevikProxy";

    /**
     * Every proxy shares the one DorrevikEventAnalysis singleton.
     */
    private DorrevikEventAnalysis instance = DorrevikEventAnalysis.getInstance();

    public DorrevikProxy(Activity context) {
        super(context, NAME);
        // init runs on every construction, so each new proxy repeats the analytics setup from the
        // manifest.
        instance.init(context.getApplication());
    }

    @Override
    public void OnEvent(String name){
        instance.trackEvent(context, name, null);
    }

    @Override
    public void OnEvent(String name, JSONObject map){
        instance.trackEvent(context, name, map);
    }
}
