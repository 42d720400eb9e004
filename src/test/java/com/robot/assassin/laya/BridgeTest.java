/*
 * Checks the JSBridge path in both directions: game messages become notifications, and the app's
 * answers reach the named JS callbacks. It also checks that messages wait until the game has
 * started and named its callback, that device info is read from the proxy's public fields, that
 * unreadable messages are dropped, and that each message id shapes its handler's body.
 */
package com.robot.assassin.laya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Pure;

import demo.JSBridge;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BridgeTest extends AppTestBase {
    @Test
    public void gameHidesSplashAndSendsMessages() {
        startMain();
        gameStarts();
        // hideSplash dismisses the SplashDialog and marks the game as started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(MainActivity.isGameStarted);
        JSBridge.messageByGame("{\"id\":\"adv.check_ready\"}");
        assertEquals(Collections.singletonList("fn({\"id\":\"adv.on_check_ready\",\"reward_ready\":false})"), toGame());
    }

    @Test
    public void appAnswersReachTheGameCallbacks() {
        startMain();
        gameStarts();
        // Each answer notification goes to the callback name set for it in gameStarts, with its
        // body passed through as the script's argument.
        Pure.Notify("MessageToGameCommand", "{\"id\":\"a\"}");
        Pure.Notify("BillingPayResult", "{\"code\":0}");
        Pure.Notify("GooglePlaySignInResult", "{\"code\":1}");
        Pure.Notify("GooglePlaySignOutResult", "{\"code\":2}");
        assertEquals(Arrays.asList("fn({\"id\":\"a\"})", "pay({\"code\":0})", "signIn({\"code\":1})",
                "signOut({\"code\":2})"), toGame());
    }

    @Test
    public void messagesWaitForTheStartedGameAndItsCallback() {
        startMain();
        JSBridge.setFunctionToGame("fn");
        JSBridge.messageByGame("{\"id\":\"adv.check_ready\"}");
        // Before hideSplash the game is not started, so no answer is sent even though fn is named.
        assertTrue(toGame().isEmpty());
        JSBridge.hideSplash();
        // An empty callback name also blocks sending, so a started game alone is not enough.
        JSBridge.setFunctionToGame("");
        JSBridge.messageByGame("{\"id\":\"adv.check_ready\"}");
        assertTrue(toGame().isEmpty());
    }

    @Test
    public void deviceInfoReachesTheGame() throws Exception {
        startMain();
        gameStarts();
        activity = controller.recreate().get(); // a new activity in the same process
        // Waits up to 100 rounds of 50 ms, five seconds in all, for device_info_ready before
        // reading the info.
        for (int i = 0; i < 100 && !toGame().contains("fn({\"id\":\"device_info_ready\"})"); i++) {
            Thread.sleep(50);
        }
        assertTrue(toGame().contains("fn({\"id\":\"device_info_ready\"})"));
        JSONObject info = new JSONObject(JSBridge.getDeviceInfo());
        assertEquals(android.os.Build.MODEL, info.getString("model"));
        // gaid and idfa hold the same non-empty value, and static fields such as NAME are left out
        // of the JSON.
        assertEquals(info.getString("gaid"), info.getString("idfa"));
        assertFalse(info.getString("gaid").isEmpty());
        assertFalse(info.has("NAME"));
    }

    @Test
    public void unreadableMessagesAreDropped() {
        startMain();
        gameStarts();
        JSBridge.messageByGame("not json");
        // Valid JSON without an id fails getString("id") just as text that is not JSON fails
        // parsing; each is logged once and dropped.
        JSBridge.messageByGame("{\"sku\":\"gems_100\"}");
        assertEquals(2, log("MessageByGameCommand").size());
        assertTrue(toGame().isEmpty());
    }

    @Test
    public void gameMessagesBecomeTheirHandlersBodies() {
        startMain();
        gameStarts();
        JSBridge.messageByGame("{\"id\":\"BillingCommand\",\"sku\":\"gems_500\"}");
        idle();
        assertTrue(logged("BillingProxy", "BILLING QUERYING. [gems_500]"));
        // Without a sku, optString gives null and the billing handler logs it instead of querying.
        JSBridge.messageByGame("{\"id\":\"BillingCommand\"}");
        assertTrue(logged("BillingCommand", "sku is null"));
        // A Facebook event with no data gets an empty object, so an empty bundle is logged.
        JSBridge.messageByGame("{\"id\":\"FacebookAnalyticsEvent\",\"name\":\"bare\"}");
        assertTrue(logged("AppEvents", "logEvent [bare] {}"));
    }
}
