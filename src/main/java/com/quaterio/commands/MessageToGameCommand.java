/*
 * Sends an arbitrary message to the game script by calling the JS function named in
 * JSBridge.functionToGame with the notification body as its argument.
 */
package com.quaterio.commands;

import com.puremvc.interfaces.INotification;
import com.puremvc.patterns.command.SimpleCommand;
import com.robot.assassin.laya.MainActivity;

import demo.JSBridge;

import layaair.game.browser.ConchJNI;

public class MessageToGameCommand extends SimpleCommand {
    public static final String NAME = "MessageToGameCommand";

    @Override
    public void execute(INotification notification) {
        String js = JSBridge.functionToGame;
        // Messages sent before a callback is set or before the game starts are lost, not queued.
        if (js != null && !js.isEmpty()) {
            if (!MainActivity.isGameStarted) return;
            // Because the body is raw source, a JSON string body arrives in JS as an object
            // literal, for example cb({"id":"x"}).
            ConchJNI.RunJS(String.format("%s(%s)", js, notification.getBody()));
        }
    }
}
