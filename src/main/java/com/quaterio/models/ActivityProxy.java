/*
 * Holds the current Activity in the shared context field so other code can fetch it or replace it.
 */
package com.quaterio.models;

import android.app.Activity;

public class ActivityProxy extends ProxyBase {
    public static final String NAME = "ActivityProxy";

    public ActivityProxy(Activity act) {
        super(act, NAME);
    }

    public void setActivity(Activity act) {
        this.context = act;
    }

    public Activity getActivity() {
        return context;
    }
}
