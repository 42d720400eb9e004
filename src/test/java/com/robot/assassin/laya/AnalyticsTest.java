/*
 * Checks that game analytics messages reach Flourish, logged under ThinkingAnalytics, and
 * Facebook, logged under AppEvents, with the expected payloads. It also checks that the debug
 * panel shows its buttons in order and that the two tutorial buttons log their events.
 */
package com.robot.assassin.laya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.Pure;
import com.quaterio.commands.Notifications;

import demo.JSBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AnalyticsTest extends AppTestBase {
    @Test
    public void analyticsEventIsTrackedByFlourish() {
        startMain();
        JSBridge.messageByGame("{\"id\":\"AnalyticsEvent\",\"name\":\"level_up\",\"data\":{\"level\":3}}");
        JSBridge.messageByGame("{\"id\":\"AnalyticsEvent\",\"name\":\"boot\"}");
        // A notification sent straight from native code with a plain string body is tracked like a
        // game message that has no data.
        Pure.Notify(Notifications.AnalyticsEvent, "tap");
        // Each tracked payload gains the f_sdk_version field next to the game's own keys, and a
        // missing data object leaves only that field.
        assertEquals(Arrays.asList(
                "track [level_up] {\"f_sdk_version\":\"1.4.0\",\"level\":3} -> http://localhost:8991",
                "track [boot] {\"f_sdk_version\":\"1.4.0\"} -> http://localhost:8991",
                "track [tap] {\"f_sdk_version\":\"1.4.0\"} -> http://localhost:8991"), log("ThinkingAnalytics"));
    }

    @Test
    public void facebookEventKeepsIntsFloatsAndStrings() {
        startMain();
        JSBridge.messageByGame("{\"id\":\"FacebookAnalyticsEvent\",\"name\":\"mix\",\"data\":"
                + "{\"i\":1,\"d\":2.5,\"s\":\"x\",\"b\":true,\"o\":{},\"n\":null}}");
        // Only the int, the double and the string reach the bundle; the boolean is logged as not
        // transformable, and the empty object and the null are not in the bundle.
        assertTrue(logged("AppEvents", "logEvent [mix] {d=2.5, i=1, s=x}"));
        assertTrue(logged("FacebookProxy", "unable to transform json to bundle [b]"));
    }

    @Test
    public void debugPanelShowsItsButtonsAndLogsTheTutorial() {
        startMain();
        List<String> labels = new ArrayList<>();
        // getTouchables lists the panel's buttons in layout order, and the cast expects every
        // touchable view to be a Button.
        for (View view : activity.getWindow().getDecorView().getTouchables()) {
            labels.add(((Button) view).getText().toString());
        }
        assertEquals(Arrays.asList("Reward\nShow", "Reward\nRequest", "Complete\nTutorial", "Complete\nTutorial Std",
                "gems_100", "gems_500", "remove_ads", "signIn", "signInS"), labels);
        tap("Complete\nTutorial");
        tap("Complete\nTutorial Std");
        // Both tutorial buttons log the same parameters, content id 200 and success 0, under two
        // different event names.
        assertEquals(Arrays.asList("logEvent [Complete Tutorial] {fb_content_id=200, fb_success=0}",
                "logEvent [fb_mobile_tutorial_completion] {fb_content_id=200, fb_success=0}"), log("AppEvents"));
    }
}
