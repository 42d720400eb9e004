/*
 * Routes Google Play account notifications to AccountProxy, with sign-in, sign-in check, silent
 * sign-in and sign-out each mapped to one proxy method. The proxy is looked up once in the
 * constructor, so AccountProxy must be registered with the facade before this mediator is created.
 */
package com.quaterio.mediators;

import com.quaterio.commands.Notifications;
import com.quaterio.models.AccountProxy;
import com.puremvc.interfaces.INotification;
import com.puremvc.patterns.mediator.Mediator;

public class AccountMediator extends Mediator {

    public final static String NAME = "AccountMediator";

    AccountProxy accountProxy;

    public AccountMediator() {
        super(NAME, null);
        accountProxy = (AccountProxy) facade.retrieveProxy("AccountProxy");
    }

    @Override
    public void handleNotification(INotification notification) {
        String name = notification.getName();
        // Names outside the four cases fall through with no effect, and notification bodies are
        // never read.
        switch (name) {
            case Notifications.GooglePlaySignIn:
                accountProxy.signIn();
                break;
            case Notifications.GooglePlaySignInCheck:
                accountProxy.signInCheck();
                break;
            case Notifications.GooglePlaySignInSilently:
                accountProxy.signInSilently();
                break;
            case Notifications.GooglePlaySignOut:
                accountProxy.signOut();
                break;
        }
    }

    /**
     * Only the names returned here are delivered to handleNotification, so a case added above also
     * needs its name added to this list.
     */
    @Override
    public String[] listNotificationInterests() {
        return new String[]{
                // 当本引用的Notification发生时，会执行handlerNotification方法
                Notifications.GooglePlaySignIn,
                Notifications.GooglePlaySignInCheck,
                Notifications.GooglePlaySignInSilently,
                Notifications.GooglePlaySignOut
        };
    }
}
