/* Replacement for the ThinkingData analytics SDK and its server (not served here): events are logged, not sent. */
package cn.thinkingdata.android;

import android.content.Context;

import java.util.TimeZone;

public class TDConfig {
    final String appId;
    final String serverUrl;

    private TDConfig(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(appId, serverUrl);
    }

    /**
     * The stand-in's log stamps no time, so the zone changes nothing.
     */
    public void setDefaultTimeZone(TimeZone timeZone) {
    }
}
