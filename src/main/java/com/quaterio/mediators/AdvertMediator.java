/*
 * Turns advert notifications into calls on RewardedVideoProxy for show, readiness check and load.
 * The proxy is fetched once in the constructor, so it must be registered with the facade first.
 */
package com.quaterio.mediators;

import com.quaterio.commands.Notifications;
import com.quaterio.models.RewardedVideoProxy;
import com.puremvc.interfaces.INotification;
import com.puremvc.patterns.mediator.Mediator;

public class AdvertMediator extends Mediator {
    public final static String NAME = "AdvertMediator";


    private RewardedVideoProxy rewarded;

    public AdvertMediator() {
        super(NAME, null);
        // If the proxy is not registered, this stores null and every handled notification below
        // then throws NullPointerException.
        rewarded = (RewardedVideoProxy) facade.retrieveProxy("RewardedVideoProxy");
    }


    @Override
    public String[] listNotificationInterests() {
        return new String[]{
                // 当本引用的Notification发生时，会执行handlerNotification方法
                Notifications.AdvertRewardShow,
                Notifications.AdvertRewardRequest,
                Notifications.AdvertAllRequest,
                Notifications.AdvertCheckReady
        };
    }

    @Override
    public void handleNotification(INotification notification) {
        String name = notification.getName();
        // None of the cases reads the notification body; the outcome of CheckReady is not returned
        // here.
        switch (name){
            case Notifications.AdvertRewardShow:
                rewarded.showRewardedVideo();
                break;
            case Notifications.AdvertCheckReady:
                rewarded.CheckReady();
                break;
            case Notifications.AdvertRewardRequest:
            case Notifications.AdvertAllRequest:
                rewarded.loadRewardedVideo();
                break;

        }
    }


}
