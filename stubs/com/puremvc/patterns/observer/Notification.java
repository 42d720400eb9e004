/* Replacement for the PureMVC framework (not served by any registry here): the members this app calls. */
package com.puremvc.patterns.observer;

import com.puremvc.interfaces.INotification;

public class Notification implements INotification {
    private final String name;
    private final Object body;
    private final String type;

    public Notification(String name, Object body, String type) {
        this.name = name;
        this.body = body;
        this.type = type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object getBody() {
        return body;
    }

    @Override
    public String getType() {
        return type;
    }
}
