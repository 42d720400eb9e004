/*
 * Mediator that subscribes to no notifications; its helper tags a JSON message with an id and
 * forwards it to the game through MessageToGameCommand.
 */
package com.quaterio.mediators;

import com.quaterio.commands.MessageToGameCommand;
import com.puremvc.interfaces.INotification;
import com.puremvc.patterns.mediator.Mediator;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeMediator extends Mediator {
    public final static String NAME = "BridgeMediator";

    public BridgeMediator() {
        super(NAME, null);
    }


    @Override
    public void handleNotification(INotification notification) {
        String name = notification.getName();




    }

    /**
     * Adds or replaces the id key in args, so func "x" and {} send {"id":"x"}, which
     * MessageToGameCommand wraps in a JS call.
     */
    private void toGame(String func,JSONObject args) throws JSONException {
        args.put("id",func);
        facade.sendNotification(MessageToGameCommand.NAME,args.toString());
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{
        };
    }

}
