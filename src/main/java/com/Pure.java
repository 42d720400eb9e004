/*
 * Sets up a PureMVC facade for an Android activity and wraps its instance methods in static
 * helpers. Startup stores the facade and registers seven proxies, which are also kept in a list
 * handed to two mediators. It then registers five mediators and seven named commands, and finally
 * broadcasts activity.create. Every helper works on the stored instance, so Startup must run
 * before any of them. After Destroy, Notify only logs, while the register and retrieve helpers
 * would dereference null.
 */
package com;

import android.app.Activity;
import android.util.Log;

import com.quaterio.commands.BillingCommand;
import com.quaterio.commands.BillingPayResult;
import com.quaterio.commands.GooglePlaySignInResult;
import com.quaterio.commands.GooglePlaySignOutResult;
import com.quaterio.commands.MessageByGameCommand;
import com.quaterio.commands.MessageToGameCommand;
import com.quaterio.mediators.AccountMediator;
import com.quaterio.mediators.ActivityMediator;
import com.quaterio.mediators.AdvertMediator;
import com.quaterio.mediators.AnalyticsMediator;
import com.quaterio.mediators.BridgeMediator;
import com.quaterio.models.AccountProxy;
import com.quaterio.models.ActivityProxy;
import com.quaterio.models.BillingProxy;
import com.quaterio.models.DeviceInfoProxy;
import com.quaterio.models.FacebookProxy;
import com.quaterio.models.FlourishProxy;
import com.quaterio.models.RewardedVideoProxy;
import com.puremvc.interfaces.ICommand;
import com.puremvc.interfaces.IMediator;
import com.puremvc.interfaces.IProxy;
import com.puremvc.patterns.facade.Facade;
import com.test.OpenTestUiCommand;

import java.util.ArrayList;
import java.util.List;

public class Pure extends Facade {
    private static Facade inst;
    private static List<IProxy> cachedProxies;

    public static void Startup(Activity activity) {
        // Inherited static Facade accessor; the result is kept so that every helper below reaches
        // the same facade.
        inst = getInstance();
        cachedProxies = new ArrayList<>();

        // Must come before r.open_test_ui() below, which reads a boolean from these resources.
        r.SetResources(activity.getResources());

        // Proxies go first so the list is filled before ActivityMediator and AnalyticsMediator
        // receive it.
        RegisterAndCacheProxy(new ActivityProxy(activity));
        RegisterAndCacheProxy(new RewardedVideoProxy(activity));
        RegisterAndCacheProxy(new BillingProxy(activity));
        RegisterAndCacheProxy(new FlourishProxy(activity));
        RegisterAndCacheProxy(new DeviceInfoProxy(activity));
        RegisterAndCacheProxy(new FacebookProxy(activity));
        RegisterAndCacheProxy(new AccountProxy(activity));

        RegisterMediator(new ActivityMediator(activity, cachedProxies));
        RegisterMediator(new AdvertMediator());
        RegisterMediator(new BridgeMediator());
        RegisterMediator(new AnalyticsMediator(cachedProxies));
        RegisterMediator(new AccountMediator());

        // Commands are registered before the first Notify so that activity.create and
        // OpenTestUiCommand can reach them.
        RegisterCommand("BillingCommand", new BillingCommand());
        RegisterCommand("BillingPayResult", new BillingPayResult());
        RegisterCommand("GooglePlaySignInResult", new GooglePlaySignInResult());
        RegisterCommand("GooglePlaySignOutResult", new GooglePlaySignOutResult());
        RegisterCommand("MessageToGameCommand", new MessageToGameCommand());
        RegisterCommand("MessageByGameCommand", new MessageByGameCommand());
        RegisterCommand("OpenTestUiCommand", new OpenTestUiCommand());

        // Sent only after all proxies, mediators and commands exist, so every registered listener
        // can react to the activity body.
        Notify("activity.create", activity);
        if (r.open_test_ui()) {
            Notify("OpenTestUiCommand");
        }
    }

    public static void Destroy() {
        inst = null;
    }

    /**
     * Registers the proxy with the facade and appends it to the list passed to the mediators built
     * in Startup.
     */
    public static void RegisterAndCacheProxy(IProxy proxy) {
        inst.registerProxy(proxy);
        cachedProxies.add(proxy);
    }

    public static void RegisterProxy(IProxy proxy) {
        inst.registerProxy(proxy);
    }

    public static IProxy RetrieveProxy(String proxyName) {
        return inst.retrieveProxy(proxyName);
    }

    public static void RegisterMediator(IMediator mediator) {
        inst.registerMediator(mediator);
    }

    public static IMediator RetrieveMediator(String mediator) {
        return inst.retrieveMediator(mediator);
    }

    public static void RegisterCommand(String commandNameToRegister, ICommand command) {
        inst.registerCommand(commandNameToRegister, command);
    }

    /**
     * Uses the simple class name as the key, so new BillingCommand() would register as
     * "BillingCommand", matching the explicit names used in Startup.
     */
    public static void RegisterCommand(ICommand command) {
        inst.registerCommand(command.getClass().getSimpleName(), command);
    }

    /**
     * The Class overloads send the class's simple name; for example, OpenTestUiCommand.class
     * becomes "OpenTestUiCommand".
     */
    public static void Notify(Class notificationNameToSend, Object body, String type) {
        Notify(notificationNameToSend.getSimpleName(), body, type);
    }

    public static void Notify(Class notificationNameToSend, Object body) {
        Notify(notificationNameToSend.getSimpleName(), body, null);
    }

    public static void Notify(Class notificationNameToSend) {
        Notify(notificationNameToSend.getSimpleName(), null, null);
    }

    public static void Notify(String notificationNameToSend, Object body, String type) {
        // Logs before the null check, so a notification sent after Destroy still appears in the
        // log but is not delivered.
        Log.i("PureMVC", String.format("%s", notificationNameToSend));
        // Reads the field once so the check and the send use the same reference.
        Facade facade = inst;
        if (facade == null)
            return;
        facade.sendNotification(notificationNameToSend, body, type);
    }

    public static void Notify(String notificationNameToSend, Object body) {
        Notify(notificationNameToSend, body, null);
    }

    public static void Notify(String notificationNameToSend) {
        Notify(notificationNameToSend, null, null);
    }
}
