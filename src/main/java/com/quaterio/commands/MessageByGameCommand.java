/*
 * Parses the JSON text of one game message, reads its "id" and resends that id as a notification
 * whose body depends on the id. Billing gets the bare sku string, and the two analytics ids get an
 * AnalyticsEventArgs built from "name" and "data". Every other id gets the whole parsed object.
 * Text that is not JSON, or has no string "id" (or no "name" for analytics), is logged under NAME
 * and dropped without any notification.
 */
package com.quaterio.commands;

import android.util.Log;

import com.puremvc.interfaces.INotification;
import com.puremvc.patterns.command.SimpleCommand;
import com.quaterio.arguments.AnalyticsEventArgs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns one message from the game, the JSON text {"id": NAME, ...}, into the notification NAME
 * with the body that NAME's handler reads.
 */
public class MessageByGameCommand extends SimpleCommand {
    public static final String NAME = "MessageByGameCommand";

    @Override
    public void execute(INotification notification) {
        try {
            JSONObject json = new JSONObject((String) notification.getBody());
            String id = json.getString("id");
            switch (id) {
                case BillingCommand.NAME:
                    // optString with a null fallback sends null when "sku" is absent; BridgeTest
                    // shows the billing handler then logs "sku is null" instead of querying.
                    facade.sendNotification(id, json.optString("sku", null));
                    break;
                case Notifications.AnalyticsEvent:
                    // optJSONObject gives null when "data" is missing, and this branch passes that
                    // null on unchanged, unlike the Facebook branch below.
                    facade.sendNotification(id, new AnalyticsEventArgs(json.getString("name"), json.optJSONObject("data")));
                    break;
                case Notifications.FacebookAnalyticsEvent:
                    // IFacebookAnalyticsEvent always takes a JSON object.
                    JSONObject data = json.optJSONObject("data");
                    facade.sendNotification(id, new AnalyticsEventArgs(json.getString("name"), data != null ? data : new JSONObject()));
                    break;
                default:
                    facade.sendNotification(id, json);
                    break;
            }
        } catch (JSONException e) {
            Log.e(NAME, String.format("message dropped [%s]: %s", notification.getBody(), e));
        }
    }
}
