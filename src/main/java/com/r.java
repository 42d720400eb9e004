package com;

import android.content.res.Resources;

import com.robot.assassin.laya.R;

public class r {
    private static Resources resources;

    public static void SetResources(Resources resources) {
        r.resources = resources;
    }

    public static boolean open_test_ui() {
        return resources.getBoolean(R.bool.open_test_ui);
    }

    public static String facebook_app_id() {
        return resources.getString(R.string.facebook_app_id);
    }

    public static String mopub_ad_unit_id() {
        return resources.getString(R.string.mopub_ad_unit_id);
    }

    public static String[] google_billing_sku_list() {
        return resources.getStringArray(R.array.google_billing_sku_list);
    }
}
