/*
 * Holds an analytics event name and optional JSON properties; the one-argument constructor leaves
 * Json null.
 */
package com.quaterio.arguments;

import org.json.JSONObject;

public class AnalyticsEventArgs {
    private static final String ShowReward = "ShowRewardVideo";
    private static final String ClickReward = "ClickRewardVideo";
    private static final String RequestReward = "RequestRewardVideo";
    private static final String RequestRewardFailure = "RequestRewardVideoFailure";
    private static final String Startup = "Startup";
    /**
     * Public and mutable, so receivers read and may overwrite these fields directly.
     */
    public String Name;
    public JSONObject Json;

    public AnalyticsEventArgs(String name) {
        Name = name;
    }

    public AnalyticsEventArgs(String name, JSONObject json) {
        Name = name;
        Json = json;
    }
}
