/* Replacement for the PureMVC framework (not served by any registry here): the members this app calls. */
package com.puremvc.patterns.mediator;

import com.puremvc.interfaces.IMediator;
import com.puremvc.interfaces.INotification;
import com.puremvc.patterns.facade.Facade;

public class Mediator implements IMediator {
    protected Facade facade = Facade.getInstance();
    protected Object viewComponent;
    private final String mediatorName;

    public Mediator(String mediatorName, Object viewComponent) {
        this.mediatorName = mediatorName;
        this.viewComponent = viewComponent;
    }

    @Override
    public String getMediatorName() {
        return mediatorName;
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[0];
    }

    @Override
    public void handleNotification(INotification notification) {
    }
}
