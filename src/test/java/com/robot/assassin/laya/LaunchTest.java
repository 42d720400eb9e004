/*
 * Checks the launch path from SplashActivity. The first launch probes the GPU once, stores its
 * name and opens MainActivity, and a later launch skips the probe. A MainActivity started after
 * process death finishes at once and schedules an alarm that starts SplashActivity again.
 */
package com.robot.assassin.laya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

public class LaunchTest extends AppTestBase {
    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class, LaunchApp.launcherIntent()).setup().get();
    }

    @Test
    public void splashProbesGpuOnceThenOpensMain() throws Exception {
        SplashActivity splash = launch();
        // Nothing is started until the probe answers.
        assertNull(shadowOf(splash).getNextStartedActivity());
        LaunchApp.answerGpuProbe(splash, "Test GPU");
        assertEquals("Test GPU", MainActivity.gpuName);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash leaves appStatus at normal, the value the second test replaces to make
        // MainActivity treat its start as after process death.
        assertEquals(MainActivity.APP_STATUS_NORMAL, MainActivity.appStatus);

        // a later launch in the same process skips the probe
        SplashActivity again = launch();
        // No GLSurfaceView is created on this launch, and MainActivity is started without any
        // probe answer.
        assertNull(LaunchApp.find(again.getWindow().getDecorView(), GLSurfaceView.class));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainAfterProcessDeathSchedulesTheLauncher() {
        // With KILLED set, MainActivity finishes instead of starting and schedules a relaunch by
        // alarm.
        MainActivity.appStatus = MainActivity.APP_STATUS_KILLED;
        startMain();
        assertTrue(activity.isFinishing());
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        alarms.fireAlarm(alarm);
        // Firing the alarm starts SplashActivity from the application, so the app starts over
        // through the splash.
        Intent started = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // No activity.create notification means Pure was never started for the finished activity.
        assertFalse(logged("PureMVC", "activity.create"));
    }
}
