/* Stand-in for the Facebook SDK (needs its content provider and servers): events are logged (tag "AppEvents"). */
package com.facebook;

/**
 * The stand-in's logger always logs, so the debug switches change nothing.
 */
public class FacebookSdk {
    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
