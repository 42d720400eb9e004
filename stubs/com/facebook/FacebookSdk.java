/* Stand-in for the Facebook SDK (needs its content provider and servers): events are logged (tag "AppEvents"). */
package com.facebook;

import java.util.EnumSet;
import java.util.Set;

public class FacebookSdk {
    private static boolean debugEnabled;
    private static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }
}
