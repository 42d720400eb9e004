/* Stand-in for the Facebook SDK (needs its content provider and servers): events are logged (tag "AppEvents"). */
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
