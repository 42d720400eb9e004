/* Replacement for the PureMVC framework (not served by any registry here): the members this app calls. */
package com.puremvc.patterns.command;

import com.puremvc.interfaces.ICommand;
import com.puremvc.interfaces.INotification;
import com.puremvc.patterns.facade.Facade;

public class SimpleCommand implements ICommand {
    protected Facade facade = Facade.getInstance();

    @Override
    public void execute(INotification notification) {
    }
}
