/* Replacement for the PureMVC framework (not served by any registry here): the members this app calls. */
package com.puremvc.patterns.facade;

import com.puremvc.interfaces.ICommand;
import com.puremvc.interfaces.IMediator;
import com.puremvc.interfaces.INotification;
import com.puremvc.interfaces.IProxy;
import com.puremvc.patterns.observer.Notification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The one facade of the process. Proxies, mediators and commands are kept by name; registering a
 * name again replaces the earlier entry.
 */
public class Facade {
    private static Facade instance;

    private final Map<String, IProxy> proxies = new LinkedHashMap<>();
    private final Map<String, IMediator> mediators = new LinkedHashMap<>();
    private final Map<String, ICommand> commands = new LinkedHashMap<>();

    protected Facade() {
    }

    public static synchronized Facade getInstance() {
        if (instance == null) {
            instance = new Facade();
        }
        return instance;
    }

    public synchronized void registerProxy(IProxy proxy) {
        proxies.put(proxy.getProxyName(), proxy);
    }

    public synchronized IProxy retrieveProxy(String proxyName) {
        return proxies.get(proxyName);
    }

    public synchronized void registerMediator(IMediator mediator) {
        mediators.put(mediator.getMediatorName(), mediator);
    }

    public synchronized IMediator retrieveMediator(String mediatorName) {
        return mediators.get(mediatorName);
    }

    public synchronized void registerCommand(String notificationName, ICommand command) {
        commands.put(notificationName, command);
    }

    /**
     * Calls each interested mediator, in registration order, then the command registered under
     * the name.
     */
    public void sendNotification(String notificationName, Object body, String type) {
        INotification notification = new Notification(notificationName, body, type);
        List<IMediator> interested = new ArrayList<>();
        ICommand command;
        synchronized (this) {
            for (IMediator mediator : mediators.values()) {
                if (Arrays.asList(mediator.listNotificationInterests()).contains(notificationName)) {
                    interested.add(mediator);
                }
            }
            command = commands.get(notificationName);
        }
        for (IMediator mediator : interested) {
            mediator.handleNotification(notification);
        }
        if (command != null) {
            command.execute(notification);
        }
    }

    public void sendNotification(String notificationName, Object body) {
        sendNotification(notificationName, body, null);
    }
}
