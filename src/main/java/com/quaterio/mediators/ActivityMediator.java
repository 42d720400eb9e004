/*
 * Fans Activity lifecycle notifications out to every proxy that implements IActivityEvent. The
 * constructor filters the given proxy list once, so proxies registered later are never called.
 * Each lifecycle notification then calls the matching callback on each kept proxy in list order.
 * The activity result notification carries an ActivityResultArgs body, which is marked handled
 * when any proxy claims it.
 */
package com.quaterio.mediators;

import android.app.Activity;
import android.util.Log;

import com.quaterio.arguments.ActivityResultArgs;
import com.quaterio.commands.Notifications;
import com.quaterio.models.interfaces.IActivityEvent;
import com.puremvc.interfaces.INotification;
import com.puremvc.interfaces.IProxy;
import com.puremvc.patterns.mediator.Mediator;

import java.util.ArrayList;
import java.util.List;

public class ActivityMediator extends Mediator {
    public final static String NAME = "ActivityMediator";
    /**
     * Passed only to onActivityCreate; the other callbacks receive no activity.
     */
    private Activity context;

    /**
     * Kept in the order of the constructor's list, which fixes the call order for every callback.
     */
    private List<IActivityEvent> list = new ArrayList<>();

    public ActivityMediator(Activity context,List<IProxy> list) {
        super(NAME, null);
        this.context = context;
        for (IProxy p : list) {
            try {
                // A proxy that does not implement the interface throws ClassCastException, which
                // is caught below; a null entry passes the cast and is dropped by the null check.
                IActivityEvent e = (IActivityEvent) p;
                if (e != null)
                    this.list.add(e);
            } catch (Exception ex) {
                // 过滤掉不是 IActivityEvent 类型的实例
            }
        }
        // Reports how many proxies passed the filter, for example 2 when only two of five
        // implement IActivityEvent.
        Log.i(NAME,String.format("IActivityEvent count is %d", this.list.size()));
    }


    @Override
    public String[] listNotificationInterests() {
        return new String[]{
                // 当本引用的Notification发生时，会执行handlerNotification方法
                Notifications.ActivityCreate,
                Notifications.ActivityStart,
                Notifications.ActivityDestroy,
                Notifications.ActivityResume,
                Notifications.ActivityPause,
                Notifications.ActivityResult
        };
    }

    @Override
    public void handleNotification(INotification notification) {
        String name = notification.getName();
        switch (name){
            case Notifications.ActivityCreate:
                for (IActivityEvent e : list) {
                    e.onActivityCreate(context);
                }
                break;
            case Notifications.ActivityDestroy:
                for (IActivityEvent e : list) {
                    e.onActivityDestroy();
                }
                break;
            case Notifications.ActivityPause:
                for (IActivityEvent e : list) {
                    e.onActivityPause();
                }
                break;
            case Notifications.ActivityStart:
                for (IActivityEvent e : list) {
                    e.onActivityStart();
                }
                break;
            case Notifications.ActivityResume:
                for (IActivityEvent e : list) {
                    e.onActivityResume();
                }
                break;
            case Notifications.ActivityResult:
                // The body must be an ActivityResultArgs, because a null body makes the field
                // reads below throw.
                ActivityResultArgs args = (ActivityResultArgs) notification.getBody();
                for (IActivityEvent e : list) {
                    // Every proxy is called even after one returns true, so all of them see the
                    // result; hasHandled is only ever set to true here and never reset.
                    if(e.onActivityResult(args.requestCode,args.resultCode,args.data))
                        args.hasHandled = true;
                }
                break;
        }
    }


}
