/*
 * Reports a Google Play sign-out result to the game script by calling the JS function named in
 * JSBridge.signOutResult with the notification body.
 */
package com.quaterio.commands;

import com.puremvc.interfaces.INotification;
import com.puremvc.patterns.command.SimpleCommand;
import com.robot.assassin.laya.MainActivity;

import demo.JSBridge;

import layaair.game.browser.ConchJNI;

public class GooglePlaySignOutResult extends SimpleCommand {

    public static final String NAME = "GooglePlaySignOutResult";

    @Override
    public void execute(INotification notification) {
        String js = JSBridge.signOutResult;
        // An empty or null callback name, or a game that has not started, means the result is
        // silently dropped.
        if(js != null && !js.isEmpty())
        {
            if(!MainActivity.isGameStarted) return;
            // The body's toString text becomes the argument verbatim, for example body 0 and
            // callback cb run cb(0).
            ConchJNI.RunJS(String.format("%s(%s)",js,notification.getBody()));
        }
    }
}
