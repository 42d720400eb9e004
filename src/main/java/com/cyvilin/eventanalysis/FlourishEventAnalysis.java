/*
 * Wraps the ThinkingAnalytics SDK behind a lazily created singleton. init configures the SDK from
 * the app id and server URL stored as manifest meta-data. It then sets super properties that carry
 * f_sdk_version and, by default, enables automatic tracking of six app event types. Each SDK call
 * finds its instance through the app id, so trackEvent and setSuperProperties re-read the manifest
 * on every call. A null application or context makes init log an error and do nothing.
 */
package com.cyvilin.eventanalysis;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class FlourishEventAnalysis {
    private final static String TAG = "Flourish";

    public static final String SDK_VERSION = "1.4.0";

    /**
     * The name of the meta-data used in AndroidManifest.xml
     */
    private static final String META_KEY_TGA_APP_ID = "tga_app_id";
    private static final String META_KEY_TGA_SERVER_URL = "tga_server_url";
    private static final String META_KEY_ADJUST_APP_TOKEN = "adjust_app_token";
    private static final String META_KEY_ADJUST_ENVIRONMENT = "adjust_environment";

    /**
     * environment: sandbox
     */
    private static final String ADJUST_ENVIRONMENT_SANDBOX = "sandbox";

    /**
     * environment: production
     */
    private static final String ADJUST_ENVIRONMENT_PRODUCTION = "production";

    private static FlourishEventAnalysis instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized FlourishEventAnalysis getInstance() {
        if (instance == null) {
            instance = new FlourishEventAnalysis();
        }
        return instance;
    }

    public void init(Application app) {
        init(app, true);
    }

    /**
     * Passing false for tgaAutoTrack skips only the auto-track setup; the SDK and super properties
     * are still configured.
     */
    public void init(Application app, boolean tgaAutoTrack) {
        if (app == null || app.getApplicationContext() == null) {
            Log.e(TAG, "init failed, context should not be null");
            return;
        }
        Log.i(TAG, "sdk version: " + SDK_VERSION);

        // Builds the SDK instance from its config first; the super-property and auto-track calls
        // after it look that instance up by the same app id.
        initTGASdk(app.getApplicationContext());
        // set super properties
        setSuperProperties(app.getApplicationContext(), null);
        // enable tga auto track
        if (tgaAutoTrack) {
            enableTgaAutoTrack(app.getApplicationContext());
        }
    }

    /**
     * A null eventProperties becomes an empty object, and a non-null one is modified in place by
     * adding f_sdk_version. If put throws JSONException, the stack trace is printed and the SDK is
     * not called.
     */
    public void setSuperProperties(Context context, JSONObject eventProperties) {
        if (eventProperties == null) eventProperties = new JSONObject();
        try {
            eventProperties.put("f_sdk_version", SDK_VERSION);
            ThinkingAnalyticsSDK.sharedInstance(context, getTgaAppId(context)).setSuperProperties(eventProperties);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    public void trackEvent(Context context, String eventName, JSONObject eventProperties) {
        // A null property object is replaced by an empty one before tracking.
        if (eventProperties == null) eventProperties = new JSONObject();
        ThinkingAnalyticsSDK.sharedInstance(context, getTgaAppId(context)).track(eventName, eventProperties);
    }

    private String getTgaAppId(Context context) {
        return readMetaDataFromManifest(context, META_KEY_TGA_APP_ID);
    }

    private String getTgaServerUrl(Context context) {
        return readMetaDataFromManifest(context, META_KEY_TGA_SERVER_URL);
    }

    private void initTGASdk(Context context) {
        TDConfig config = TDConfig.getInstance(context, getTgaAppId(context), getTgaServerUrl(context));
        // Event times default to the GMT+8 zone instead of the device zone.
        config.setDefaultTimeZone(TimeZone.getTimeZone("GMT+8"));
        ThinkingAnalyticsSDK.sharedInstance(config);
    }

    private void enableTgaAutoTrack(Context context) {
        // Enables install, start, end, view-screen, click and crash events.
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        ThinkingAnalyticsSDK.sharedInstance(context, getTgaAppId(context)).enableAutoTrack(eventTypeList);
    }

    /**
     * Read meta-data values from AndroidManifest.xml
     *
     * @param context {@link Context}
     * @param key     Key name in AndroidManifest.xml
     * @return Value of meta-data in AndroidManifest.xml or null.
     */
    private String readMetaDataFromManifest(Context context, String key) {
        // Returns null for a null context, an empty key, a failed package lookup or a key absent
        // from the meta-data; every lookup, including null results, is logged.
        String result = null;
        if (context == null || TextUtils.isEmpty(key)) {
            return result;
        }
        try {
            result = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "readMetaDataFromManifest: key= " + key + ", result= " + result);
        return result;
    }

}
