package com.robot.assassin.laya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import demo.JSBridge;

import java.util.Arrays;

import org.junit.Test;

public class AnalyticsTest extends AppTestBase {
    @Test
    public void analyticsEventIsTrackedByFlourish() {
        startMain();
        JSBridge.messageByGame("{\"id\":\"AnalyticsEvent\",\"name\":\"level_up\",\"data\":{\"level\":3}}");
        assertTrue(logged("ThinkingAnalytics", "track [level_up] {\"f_sdk_version\":\"1.4.0\",\"level\":3}"));
    }

    @Test
    public void facebookEventKeepsIntsFloatsAndStrings() {
        startMain();
        JSBridge.messageByGame("{\"id\":\"FacebookAnalyticsEvent\",\"name\":\"mix\",\"data\":"
                + "{\"i\":1,\"d\":2.5,\"s\":\"x\",\"b\":true,\"o\":{},\"n\":null}}");
        assertTrue(logged("AppEvents", "logEvent [mix] {d=2.5, i=1, s=x}"));
        assertTrue(logged("FacebookProxy", "unable to transform json to bundle [b]"));
    }

    @Test
    public void debugPanelButtons() {
        startMain();
        tap("Complete\nTutorial");
        tap("Complete\nTutorial Std");
        assertEquals(Arrays.asList("logEvent [Complete Tutorial] {fb_content_id=200, fb_success=0}",
                "logEvent [fb_mobile_tutorial_completion] {fb_content_id=200, fb_success=0}"), log("AppEvents"));
        gameStarts();
        tap("Reward\nRequest");
        tap("Reward\nShow");
        tap("remove_ads");
        tap("signInS");
        assertEquals(4 + 1 + 1, toGame().size());
        assertTrue(toGame().get(4).startsWith("pay({\"code\":1,"));
        assertTrue(toGame().get(5).startsWith("signIn({"));
    }
}
