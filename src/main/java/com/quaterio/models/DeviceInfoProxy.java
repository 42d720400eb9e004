/*
 * Gathers device details into public string fields when constructed. Check runs the collectors in
 * a fixed order inside one try, so an exception from an earlier step skips the later ones. CPU and
 * memory come from /proc text files, the GPU name from a hidden GL surface's renderer callback,
 * and the remaining fields from Build, display metrics, settings and locale. The advertising id is
 * fetched on a background thread that then sends a "device_info_ready" message, and gpuName can
 * also be filled later, so some fields may be unset when the constructor returns.
 */
package com.quaterio.models;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.robot.assassin.laya.MainActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoProxy extends ProxyBase {
    public static final String NAME = "DeviceInfoProxy";

    /**
     * Once checkGaid succeeds, gaid and idfa hold the same advertising id; idfv and device_uuid
     * stay empty here.
     */
    public String gaid;
    public String aid;
    public String device_uuid = ""; // Android专有
    
    public String idfa;
    public String idfv = ""; // iOS专有
    public String brand;
    public String model;
    public String dpi;
    public String cpuName;
    /**
     * Starts from MainActivity's static gpuName; when that is non-empty, checkGpu adds no GL view.
     */
    public String gpuName = MainActivity.gpuName;
    public String memTotal;
    public String osv;
    public String language;

    public DeviceInfoProxy(Activity act) {
        super(act, NAME);
        Check();
    }

    public void Check() {
        try {
            checkCpu();
            checkGpu();
            checkMem();
            checkGaid();
            checkConst();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void logInfo() {
        Log.v(NAME, String.format("cpuName  : %s", cpuName));
        Log.v(NAME, String.format("gpuName  : %s", gpuName));
        Log.v(NAME, String.format("memTotal : %s", memTotal));
        Log.v(NAME, String.format("dpi      : %s", dpi));
        Log.v(NAME, String.format("brand    : %s", brand));
        Log.v(NAME, String.format("model    : %s", model));
        Log.v(NAME, String.format("gaid     : %s", gaid));
        Log.v(NAME, String.format("aid      : %s", aid));
        Log.v(NAME, String.format("device_uuid  : %s", device_uuid));
        Log.v(NAME, String.format("idfa     : %s", idfa));
        Log.v(NAME, String.format("idfv     : %s", idfv));
        Log.v(NAME, String.format("language : %s", language));
        Log.v(NAME, String.format("osv      : %s", osv));
    }

    private void checkCpu() {
        // Each collector except checkConst skips a field that is already filled, so calling Check
        // again fills only missing values.
        if (cpuName != null && cpuName.length() > 0)
            return;

        // Build.HARDWARE is kept when the file cannot be read
        cpuName = Build.HARDWARE;
        try {
            FileReader fileReader = new FileReader("/proc/cpuinfo");
            BufferedReader bf = new BufferedReader(fileReader);
            // The first line containing "Hardware" wins and the text after the first colon is
            // trimmed, e.g. "Hardware\t: abc123" gives "abc123".
            for (String str = bf.readLine(); str != null; str = bf.readLine()) {
                if (!str.contains("Hardware"))
                    continue;
                cpuName = str.split(":")[1].trim();
                break;
            }
            bf.close();
            fileReader.close();
        } catch (IOException ex) {
            Log.i("HARDWARE", ex.toString());
        }
    }

    private void checkGpu() {
        if( gpuName != null && gpuName.length() > 0)
            return;

        // A 1x1 view is added to the activity so the renderer runs and onSurfaceCreated can read
        // GL_RENDERER; the view stays attached afterwards.
        FrameLayout.LayoutParams container = new FrameLayout.LayoutParams(1, 1);
        container.gravity = Gravity.START;
        GLSurfaceView glSurfaceView = new GLSurfaceView(context);
        glSurfaceView.setRenderer(new GLSurfaceView.Renderer() {
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // Runs on the GL thread, so gpuName may be set only after Check has returned.
                gpuName = gl.glGetString(GL10.GL_RENDERER);
            }

            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            public void onDrawFrame(GL10 gl) {
            }
        });
        // No continuous drawing is needed; the only callback used is onSurfaceCreated.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        context.addContentView(glSurfaceView, container);
    }

    private void checkMem() {
        if (memTotal != null && memTotal.length() > 0)
            return;

        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bf = new BufferedReader(fileReader);
            // Takes the first digit run on the MemTotal line, e.g. "MemTotal: 3858212 kB" gives
            // "3858212" with the unit dropped.
            Pattern p = Pattern.compile("(\\d+)");

            for (String str = bf.readLine(); str != null; str = bf.readLine()) {
                if (!str.contains("MemTotal"))
                    continue;
                Matcher matcher = p.matcher(str);
                if (matcher.find()) {
                    memTotal = matcher.group(1);
                }
                // Stops at the first MemTotal line even when no digits matched, leaving memTotal
                // null.
                break;
            }
            bf.close();
            fileReader.close();
        } catch (IOException ex) {
            Log.i("HARDWARE", ex.toString());
        }
    }

    private void checkGaid() {
        if (gaid != null && gaid.length() > 0)
            return;

        // getAdvertisingIdInfo blocks, so it runs on AsyncTask's executor; on failure only a stack
        // trace is printed and no ready message is sent.
        AsyncTask.execute(() -> {
            try {
                idfa = gaid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                OnInfoReady();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void checkConst() {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        brand = Build.BRAND;
        model = Build.MODEL;
        // densityDpi as a decimal string, e.g. 480 becomes "480".
        dpi = Integer.toString(metrics.densityDpi);
        aid = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        osv = Build.VERSION.RELEASE;
        // Locale.toString form, e.g. "en_US".
        language = Locale.getDefault().toString();
    }

    private void OnInfoReady() {
        Log.d(NAME, "OnInfoReady");
        try {
            JSONObject data = new JSONObject();
            data.put("id", "device_info_ready");
            // The payload holds only the id; receivers read the device values from this proxy's
            // fields.
            facade.sendNotification("MessageToGameCommand", data.toString());
        } catch (JSONException ignored) {
        }
    }
}
