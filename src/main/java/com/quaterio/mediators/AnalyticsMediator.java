/*
 * Dispatches analytics notifications. Generic events go to every proxy that implements
 * IAnalyticsEvent, while Facebook events and purchase records go only to FacebookProxy. The
 * interface list is filtered once in the constructor and FacebookProxy is looked up then too, so
 * both depend on what is registered at that moment. The generic path accepts a bare event name or
 * an AnalyticsEventArgs and picks the OnEvent overload by whether JSON data is present.
 */
package com.quaterio.mediators;

import com.android.billingclient.api.SkuDetails;
import com.quaterio.arguments.AnalyticsEventArgs;
import com.quaterio.commands.Notifications;
import com.quaterio.models.FacebookProxy;
import com.quaterio.models.interfaces.IAnalyticsEvent;
import com.puremvc.interfaces.INotification;
import com.puremvc.interfaces.IProxy;
import com.puremvc.patterns.mediator.Mediator;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsMediator extends Mediator {
    public final static String NAME = "AnalyticsMediator";
    /**
     * Filled only in the constructor, in the order of the given proxy list.
     */
    private List<IAnalyticsEvent> list = new ArrayList<>();

    /**
     * Null when no FacebookProxy is registered; both Facebook paths check for null and then skip.
     */
    private FacebookProxy fb;

    public AnalyticsMediator(List<IProxy> list) {
        super(NAME, null);
        for (IProxy p : list) {
            try {
                // Non-implementers throw ClassCastException and are skipped, while null entries
                // pass the cast and are dropped by the null check.
                IAnalyticsEvent e = (IAnalyticsEvent) p;
                if (e != null)
                    this.list.add(e);
            } catch (Exception ex) {
                // 过滤掉不是 IAnalyticsEvent 类型的实例
            }
        }
        fb = (FacebookProxy) facade.retrieveProxy("FacebookProxy");
    }


    @Override
    public void handleNotification(INotification notification) {
        String name = notification.getName();
        // An unknown name matches no branch and does nothing.
        if(name.equals(Notifications.AnalyticsEvent)){
            LogEvent(notification);
        }else if(name.equals(Notifications.FacebookAnalyticsEvent)){
            LogEventFb(notification);
        }else if(name.equals(Notifications.BillingSuccessEvent)){
            LogBillingFb(notification);
        }
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{
                // 当本引用的Notification发生时，会执行handlerNotification方法
                Notifications.AnalyticsEvent,
                Notifications.FacebookAnalyticsEvent,
                Notifications.BillingSuccessEvent
        };
    }

    private void LogEvent(INotification notification){
        // A body that is no AnalyticsEventArgs is the plain event name.
        if(!(notification.getBody() instanceof AnalyticsEventArgs)){
            for (IAnalyticsEvent e : list) {
                // A null body also fails instanceof and lands here, so each proxy receives a null
                // name.
                e.OnEvent((String)notification.getBody());
            }
            return;
        }
        AnalyticsEventArgs args = (AnalyticsEventArgs)notification.getBody();
        // For Name "buy" with Json null, each proxy gets OnEvent("buy"); with Json set, each gets
        // the two-argument overload instead.
        if(args.Json == null){
            for (IAnalyticsEvent e : list) {
                e.OnEvent(args.Name);
            }
            return;
        }

        for (IAnalyticsEvent e : list) {
            e.OnEvent(args.Name,args.Json);
        }

    }

    private void LogEventFb(INotification notification){
        // A body of another type throws ClassCastException here; a null body is skipped, but a
        // null Json is passed on as is.
        AnalyticsEventArgs args = (AnalyticsEventArgs)notification.getBody();
        if(fb!=null && args !=null)
            fb.OnEvent(args.Name,args.Json);
    }

    private void LogBillingFb(INotification notification){
        // The body is the Play Billing SkuDetails of the completed purchase; a null body is
        // ignored.
        SkuDetails data = (SkuDetails) notification.getBody();
        if(fb!=null && data != null)
            fb.OnPurchased(data);
    }
}
