/*
 * Reports a Google Play sign-in result to the game script by calling the JS function named in
 * JSBridge.signInResult with the notification body.
 */
package com.quaterio.commands;

import com.puremvc.interfaces.INotification;
import com.puremvc.patterns.command.SimpleCommand;
import com.robot.assassin.laya.MainActivity;

import demo.JSBridge;

import layaair.game.browser.ConchJNI;

public class GooglePlaySignInResult extends SimpleCommand {

    public static final String NAME = "GooglePlaySignInResult";

    @Override
    public void execute(INotification notification) {
        String js = JSBridge.signInResult;
        // Returns without effect when no callback is set or the game has not started, and the
        // result is discarded.
        if(js != null && !js.isEmpty())
        {
            if(!MainActivity.isGameStarted) return;
            // The body is inserted unquoted, so a String body must already be a valid JS
            // expression, for example true giving cb(true).
            ConchJNI.RunJS(String.format("%s(%s)",js,notification.getBody()));
        }
    }
}
