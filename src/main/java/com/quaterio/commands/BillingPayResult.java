/*
 * Reports a payment result to the game script by calling the JS function named in
 * JSBridge.payResult, with the notification body as its argument.
 */
package com.quaterio.commands;

import com.puremvc.interfaces.INotification;
import com.puremvc.patterns.command.SimpleCommand;
import com.robot.assassin.laya.MainActivity;

import demo.JSBridge;

import layaair.game.browser.ConchJNI;

public class BillingPayResult extends SimpleCommand {
    public static final String NAME = "BillingPayResult";

    @Override
    public void execute(INotification notification) {
        String js = JSBridge.payResult;
        // With no callback name set, or before the game has started, nothing runs and the result
        // is not kept for later.
        if(js != null && !js.isEmpty())
        {
            if(!MainActivity.isGameStarted) return;
            // The body is pasted in as raw source, so callback cb and body {"ok":1} run
            // cb({"ok":1}), and a null body becomes cb(null).
            ConchJNI.RunJS(String.format("%s(%s)",js,notification.getBody()));
        }
    }
}
