package com.robot.assassin.laya;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import demo.JSBridge;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts MainActivity as SplashActivity leaves it, and reads what reaches the game from the
 * ConchJNI log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetProcess() {
        ShadowLog.clear();
        MainActivity.appStatus = MainActivity.APP_STATUS_NORMAL;
        MainActivity.isGameStarted = false;
        MainActivity.gpuName = null;
        JSBridge.setFunctionToGame(null);
        JSBridge.setPayResult(null);
        JSBridge.setSignInResult(null);
        JSBridge.setSignOutResult(null);
    }

    /** The activity goes, as at the end of a run, and its proxies let go of the SDKs. */
    @After
    public void closeMain() {
        if (controller != null && !activity.isDestroyed()) {
            controller.close();
        }
    }

    protected void startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** The game's part: it names its callbacks, then hides the splash. */
    protected void gameStarts() {
        JSBridge.setFunctionToGame("fn");
        JSBridge.setPayResult("pay");
        JSBridge.setSignInResult("signIn");
        JSBridge.setSignOutResult("signOut");
        JSBridge.hideSplash();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scripts run in the game, in order. */
    protected static List<String> toGame() {
        return log("ConchJNI");
    }

    protected static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    protected static boolean logged(String tag, String text) {
        return log(tag).stream().anyMatch(msg -> msg.contains(text));
    }

    /** A person's tap on the debug panel's button with this label. */
    protected void tap(String label) {
        for (View view : activity.getWindow().getDecorView().getTouchables()) {
            if (view instanceof Button && ((TextView) view).getText().toString().equals(label)) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }
}
