/* Stand-in for Google sign-in (needs the Play services app): the sign-in screen is the host's part. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInStatusCodes {
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int CANCELED = 16;

    /**
     * The sign-in codes 12500 to 12502, which the library names, fall to the default text here.
     */
    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case 2: return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3: return "SERVICE_DISABLED";
            case SIGN_IN_REQUIRED: return "SIGN_IN_REQUIRED";
            case 5: return "INVALID_ACCOUNT";
            case 6: return "RESOLUTION_REQUIRED";
            case 7: return "NETWORK_ERROR";
            case 8: return "INTERNAL_ERROR";
            case 10: return "DEVELOPER_ERROR";
            case 13: return "ERROR";
            case 14: return "INTERRUPTED";
            case 15: return "TIMEOUT";
            case CANCELED: return "CANCELED";
            case 17: return "API_NOT_CONNECTED";
            default: return "unknown status code: " + statusCode;
        }
    }
}
