/*
 * Wraps ThinkingAnalyticsSDK behind a lazily created singleton. init reads the app id and server
 * URL from manifest meta-data and creates the analytics instance. Later calls look that instance
 * up again by the same manifest app id. setSuperProperties first fetches the advertising ID
 * through DorrevikUtils, adds it to the properties, and then hands them to the analytics instance,
 * so init should run before tracking or setting super properties.
 */
package com.dorrevik.eventanalysis;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.dorrevik.eventanalysis.utils.DorrevikCallbackOne;
import com.dorrevik.eventanalysis.utils.DorrevikUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DorrevikEventAnalysis {
    private final static String TAG = "Dorrevik";
    public final static String SDK_VERSION ="1.1.0";

    private static final String META_KEY_TGA_SERVER_URL = "tga_server_url";
    private static final String META_KEY_TGA_APP_ID = "tga_app_id";

    private static final String META_KEY_ADJUST_APP_TOKEN = "adjust_app_token";
    private static final String META_KEY_ADJUST_ENVIRONMENT = "adjust_environment";

    private static final String ADJUST_ENVIRONMENT_SANDBOX = "sandbox";
    private static final String ADJUST_ENVIRONMENT_PRODUCTION = "production";

    private static DorrevikEventAnalysis instance;

    /**
     * Synchronized so that two threads making the first call at once cannot each create an
     * instance; once created, the instance is kept for the life of the process.
     */
    public static synchronized DorrevikEventAnalysis getInstance() {
        if (instance == null) {
            instance = new DorrevikEventAnalysis();
        }
        return instance;
    }

    private String getTgaAppId(Context context) {
        return readMetaDataFromManifest(context, META_KEY_TGA_APP_ID);
    }
    private String getTgaServerUrl(Context context) {
        return readMetaDataFromManifest(context, META_KEY_TGA_SERVER_URL);
    }

    /**
     * The three-argument form is the only call that supplies the server URL; every later call
     * passes just the app id.
     */
    private void initTGASdk(Context context) {
        ThinkingAnalyticsSDK.sharedInstance(
                context,
                getTgaAppId(context),
                getTgaServerUrl(context));
    }

    /**
     * Returns null unless the context is non-null, the key is non-empty, the package is found and
     * its meta-data holds a String under the key; Bundle.getString also returns null when the
     * stored value is not a String, such as a bare number.
     */
    private String readMetaDataFromManifest(Context context, String key) {
        String result = null;
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                ApplicationInfo appInfo = context
                        .getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    result = appInfo.metaData.getString(key);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Logged only when a lookup was actually attempted, so a null context or an empty key
            // produces no log line.
            Log.i(TAG,"readMetaDataFromManifest: key= " + key + ", result= " + result);
        }

        return result;
    }

    public void init(Application application) {
        // Without an application context the analytics instance is never created, and later
        // tracking calls have nothing configured behind them.
        if (application == null || application.getApplicationContext() == null) {
            Log.e(TAG,"init failed, context should not be null");
            return ;
        }

        Log.i(TAG,"sdk version: " + SDK_VERSION);
        initTGASdk(application.getApplicationContext());
    }

    public void setSuperProperties(final Context context, final JSONObject prop) {
        // A null prop becomes a fresh object, but a supplied prop is modified in place, so the
        // caller's own object gains the aj_gaid key.
        final JSONObject finalSuperProperties = (prop == null ? new JSONObject() : prop);
        // Depending on the calling thread, the callback runs immediately or later on the main
        // thread, so this method may return before the properties are applied.
        DorrevikUtils.getGoogleAdId(context, new DorrevikCallbackOne<String>() {
            @Override
            public void run(final String gaid) {
                try {
                    Log.i(TAG, "onGoogleAdIdRead gaid= " + gaid);
                    // Without an advertising ID the properties are still set, just without
                    // aj_gaid; for example, {"lvl":3} with gaid "abc" becomes
                    // {"lvl":3,"aj_gaid":"abc"}.
                    if (gaid != null) {
                        finalSuperProperties.put("aj_gaid", gaid);
                    }

                    ThinkingAnalyticsSDK.sharedInstance(context, getTgaAppId(context))
                            .setSuperProperties(finalSuperProperties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //TA API
    public void trackEvent(Context context, String eventName, JSONObject prop) {
        // prop is passed through unchanged, null included, and the app id is read from the
        // manifest again on every event.
        ThinkingAnalyticsSDK.sharedInstance(context, getTgaAppId(context)).track(eventName, prop);
    }
}
