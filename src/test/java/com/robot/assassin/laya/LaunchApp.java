/*
 * Runs the real start path under Robolectric and prints what happens instead of asserting.
 * SplashActivity starts from a launcher intent, the test answers its GL probe with a fake renderer
 * name, and the intent the splash starts opens MainActivity. The buttons found on screen are then
 * printed. Its helpers launcherIntent, answerGpuProbe and find are shared with LaunchTest.
 */
package com.robot.assassin.laya;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the launcher does and prints its log and the buttons on screen. It plays the
 * host's part only: the GPU's answer to the splash's GL probe, and the started intent.
 * Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // Routing ShadowLog to stdout prints the app's log lines as they are written.
        ShadowLog.stream = System.out;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        answerGpuProbe(splash, "Host GPU");
        System.out.println("Splash probe read the GPU: " + MainActivity.gpuName);

        // The splash starts MainActivity only after the probe answered, as LaunchTest shows, so
        // the intent is read after answerGpuProbe.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling runs the posted main-thread work so the splash dialog and the panel are in place
        // before printing.
        ShadowLooper.idleMainLooper();
        System.out.println("Splash dialog showing over the engine view: " + MainActivity.mSplashDialog.isShowing());
        System.out.println("Buttons on screen:");
        printButtons(main.getWindow().getDecorView());
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.robot.assassin.laya", SplashActivity.class.getName());
    }

    /** The device's GPU: runs the GL probe's renderer with a GL10 that names the renderer. */
    static void answerGpuProbe(SplashActivity splash, String renderer) throws Exception {
        GLSurfaceView view = find(splash.getWindow().getDecorView(), GLSurfaceView.class);
        // getDeclaredField with setAccessible reaches the view's renderer field, which
        // GLSurfaceView offers no getter for.
        Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
        field.setAccessible(true);
        // The dynamic GL10 answers every glGetString call with the given name and returns null
        // from every other method.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString") ? renderer : null);
        ((GLSurfaceView.Renderer) field.get(view)).onSurfaceCreated(gl, null);
    }

    /**
     * Depth-first search returning the first view of the type in child order, or null when there
     * is none; LaunchTest relies on that null to show the probe view is absent.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Prints each Button's label with newlines turned into spaces so two-line labels fit on one
     * line; it does not descend into a Button.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText().toString().replace('\n', ' ') + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
