/*
 * Checks MainActivity's own work. On start it shows the splash, initialises the engine and
 * registers every Pure proxy and mediator. When offline it asks to open the network settings, then
 * rechecks on return or finishes. Lifecycle calls reach the engine, the MoPub SDK and, once
 * started, the game, and activity results go to Pure's listeners before the activity's own
 * handling.
 */
package com.robot.assassin.laya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;


import com.Pure;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.quaterio.mediators.AccountMediator;
import com.quaterio.mediators.ActivityMediator;
import com.quaterio.mediators.AdvertMediator;
import com.quaterio.mediators.AnalyticsMediator;
import com.quaterio.mediators.BridgeMediator;
import com.quaterio.models.AccountProxy;
import com.quaterio.models.ActivityProxy;
import com.quaterio.models.BillingProxy;
import com.quaterio.models.DeviceInfoProxy;
import com.quaterio.models.FacebookProxy;
import com.quaterio.models.FlourishProxy;
import com.quaterio.models.RewardedVideoProxy;

import demo.SplashDialog;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {
    @Test
    public void startShowsSplashLoadsEngineAndStartsPure() {
        startMain();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SplashDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(logged("GameEngine", "init 3"));
        // All seven proxies and all five mediators must be registered once startMain returns.
        for (String name : Arrays.asList(ActivityProxy.NAME, RewardedVideoProxy.NAME, BillingProxy.NAME,
                FlourishProxy.NAME, DeviceInfoProxy.NAME, FacebookProxy.NAME, AccountProxy.NAME)) {
            assertNotNull(name, Pure.RetrieveProxy(name));
        }
        for (String name : Arrays.asList(ActivityMediator.NAME, AdvertMediator.NAME, BridgeMediator.NAME,
                AnalyticsMediator.NAME, AccountMediator.NAME)) {
            assertNotNull(name, Pure.RetrieveMediator(name));
        }
        // Two IActivityEvent listeners are registered with the ActivityMediator.
        assertTrue(logged("ActivityMediator", "IActivityEvent count is 2"));
        // The PureMVC log gives the order: activity.create, then OpenTestUiCommand, then
        // activity.start and activity.resume.
        assertEquals(Arrays.asList("activity.create", "OpenTestUiCommand", "activity.start", "activity.resume"),
                log("PureMVC"));
    }

    private AlertDialog offlineStart() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the start take the offline path and show the Connection
        // failed dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startMain();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getTitle().toString().startsWith("Connection failed"));
        return dialog;
    }

    @Test
    public void offlineYesOpensSettingsAndRechecksOnReturn() {
        AlertDialog dialog = offlineStart();
        // While offline, the update check logged under tag 0 has not run yet.
        assertFalse(logged("0", "checkApkUpdate"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());

        // the network is back when the person returns from the settings
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        // The settings screen returns RESULT_CANCELED; with the network now connected, the recheck
        // runs checkApkUpdate and the activity stays open.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(logged("0", "checkApkUpdate"));
        assertFalse(activity.isFinishing());
        // The settings result is not passed to Pure, so no activity.result notification is logged.
        assertFalse(logged("PureMVC", "activity.result"));
    }

    @Test
    public void offlineNoFinishes() {
        offlineStart().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining to open the settings finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesEngineProxiesAndStartedGame() {
        startMain();
        controller.pause();
        // Before the game starts, a pause reaches the engine but sends nothing to the game.
        assertFalse(toGame().contains("SendJS_onPause()"));
        controller.resume();
        gameStarts();
        controller.pause().resume();
        // Only the pause and resume after gameStarts send SendJS scripts.
        assertEquals(Arrays.asList("SendJS_onPause()", "SendJS_onResume()"), toGame());
        controller.stop().destroy();
        // The engine gets init, three resumes, two pauses and destroy, while MoPub also gets
        // onCreate and onStart; neither log has an entry for controller.stop().
        assertEquals(Arrays.asList("init 3 {localize=true, gameUrl=http://stand.alone.version/index.js}",
                "onResume", "onPause", "onResume", "onPause", "onResume", "onDestroy"), log("GameEngine"));
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onResume", "onPause",
                "onResume", "onDestroy"), log("MoPub"));
    }

    @Test
    public void activityResultsGoToPureListenersFirst() {
        startMain();
        gameStarts();
        tap("signIn");
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, "p1"));
        // A Pure listener handles the sign-in result, so the game gets exactly one signIn script.
        assertEquals(1, toGame().size());
        assertTrue(toGame().get(0).startsWith("signIn({\"id\":\"gp.sign_in_result\",\"code\":0"));

        // a result that no listener handles goes to Pure too, and reaches nothing else
        shadowOf(activity).callOnActivityResult(42, Activity.RESULT_OK, null);
        // Both results, handled or not, reach Pure as activity.result, which is why two are
        // counted.
        assertEquals(2, log("PureMVC").stream().filter("activity.result"::equals).count());
        assertEquals(1, toGame().size());
    }
}
