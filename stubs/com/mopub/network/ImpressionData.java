/* Stand-in for the MoPub ads SDK (its ad servers no longer run): ads of the initialised unit load at once. */
package com.mopub.network;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionData {
    private final String adUnitId;

    public ImpressionData(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public JSONObject getJsonRepresentation() {
        JSONObject json = new JSONObject();
        try {
            json.put("adunit_id", adUnitId);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
