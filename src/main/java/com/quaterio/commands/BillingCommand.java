/*
 * Handles a purchase request by taking the notification body as the SKU string and passing it to
 * the BillingProxy registered with the facade.
 */
package com.quaterio.commands;

import android.util.Log;

import com.quaterio.models.BillingProxy;
import com.puremvc.interfaces.INotification;
import com.puremvc.patterns.command.SimpleCommand;

public class BillingCommand extends SimpleCommand {
    public static final String NAME = "BillingCommand";

    @Override
    public void execute(INotification notification) {
        // A body that is not a String throws ClassCastException here.
        String sku = (String)notification.getBody();
        if(sku == null)
        {
            Log.e(NAME,"sku is null");
            return;
        }
        BillingProxy proxy = (BillingProxy) facade.retrieveProxy("BillingProxy");
        // When no BillingProxy is registered, the request is dropped without any log.
        if(proxy!=null)
        {
            proxy.purchase(sku);
        }

    }
}
