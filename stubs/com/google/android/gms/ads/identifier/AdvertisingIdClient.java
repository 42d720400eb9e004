/* Stand-in for Play services' advertising id (needs the Play services app): a random id made once per process. */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final Info info = new Info(UUID.randomUUID().toString());

    public static Info getAdvertisingIdInfo(Context context) {
        return info;
    }

    public static class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
