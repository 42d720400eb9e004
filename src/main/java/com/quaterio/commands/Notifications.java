/*
 * Holds the notification name strings that commands and mediators use as keys when sending and
 * subscribing through the facade; each value must stay unique, since two constants with equal
 * strings would reach the same observers.
 */
package com.quaterio.commands;

public class Notifications {
    /**
     * Activity lifecycle names, which ActivityMediator subscribes to; ActivityResult must carry an
     * ActivityResultArgs body.
     */
    public static final String ActivityCreate = "activity.create";
    public static final String ActivityStart = "activity.start";
    public static final String ActivityDestroy = "activity.destroy";
    public static final String ActivityResume = "activity.resume";
    public static final String ActivityPause = "activity.pause";
    public static final String ActivityResult = "activity.result";
    /**
     * Google Play account requests, each mapped by AccountMediator to one AccountProxy call.
     */
    public static final String GooglePlaySignIn = "gp.sign_in";
    public static final String GooglePlaySignOut = "gp.sign_out";
    public static final String GooglePlaySignInCheck = "gp.sign_in_check";
    public static final String GooglePlaySignInSilently = "gp.sign_in_silently";
    public static final String GooglePlaySignInResult = "gp.sign_in_result";
    public static final String GooglePlaySignOutResult = "gp.sign_out_result";
    /**
     * AnalyticsEvent takes a String or AnalyticsEventArgs body, FacebookAnalyticsEvent an
     * AnalyticsEventArgs body, and BillingSuccessEvent a SkuDetails body; AnalyticsMediator
     * handles all three.
     */
    public static final String AnalyticsEvent = "AnalyticsEvent";
    public static final String FacebookAnalyticsEvent = "FacebookAnalyticsEvent";
    public static final String BillingSuccessEvent = "BillingSuccessEvent";
    /**
     * AdvertRewardRequest and AdvertAllRequest both trigger the same rewarded-video load in
     * AdvertMediator.
     */
    public static final String AdvertRewardRequest = "adv.reward_request";
    public static final String AdvertAllRequest = "adv.all_request";
    /**
     * AdvertMediator subscribes to this name, both request names and AdvertCheckReady; the On
     * names below are not among its interests.
     */
    public static final String AdvertRewardShow = "adv.reward_show";
    public static final String AdvertRewardOnReady = "adv.on_reward_ready";
    public static final String AdvertRewardOnFinish = "adv.on_reward_finish";
    public static final String AdvertRewardOnFailed = "adv.on_reward_failed";
    public static final String AdvertRewardOnClosed = "adv.on_reward_closed";
    public static final String AdvertRewardOnClick = "adv.on_reward_click";
    public static final String AdvertOnImpression = "adv.on_impression";
    public static final String AdvertCheckReady = "adv.check_ready";
    public static final String AdvertOnCheckReady = "adv.on_check_ready";
}
