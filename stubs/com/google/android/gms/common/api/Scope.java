/* Stand-in for Google sign-in (needs the Play services app): the sign-in screen is the host's part. */
package com.google.android.gms.common.api;

public class Scope {
    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
