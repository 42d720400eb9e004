/*
 * Hosts the LayaAir game engine in a fullscreen, immersive activity. On create it checks a static
 * flag that only SplashActivity sets. If the flag still holds its default, the process was started
 * without the splash, so it schedules a relaunch and closes. Otherwise it shows a splash dialog,
 * loads config.ini, runs the network and APK update check, builds the engine view and starts Pure.
 * Lifecycle events go to the engine plugin once isLoad is true, to Pure.Notify, and, once
 * isGameStarted is true, to the game's JavaScript through ConchJNI.
 */
package com.robot.assassin.laya;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.Pure;
import com.quaterio.arguments.ActivityResultArgs;

import demo.JSBridge;
import demo.RuntimeProxy;
import demo.SplashDialog;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

public class MainActivity extends Activity {
    /**
     * Used as the request code for the network settings screen, and as the callback value that
     * means no update is needed and the app keeps running.
     */
    public static final int AR_CHECK_UPDATE = 1;

    /**
     * Filled by SplashActivity from the GL renderer string; while it is null or empty, the splash
     * screen probes the GPU again.
     */
    public static String  gpuName;
    public static final int APP_STATUS_KILLED = -1;
    public static final int APP_STATUS_NORMAL = 1;
    /**
     * Every new process starts at KILLED because statics reset; SplashActivity sets NORMAL before
     * it starts this activity.
     */
    public static int appStatus = APP_STATUS_KILLED;
    public static boolean isGameStarted = false;

    public static SplashDialog mSplashDialog;

    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set only after initEngine finishes, so lifecycle callbacks never reach mPlugin before it
     * exists.
     */
    boolean isLoad = false;
    boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and before any content view is
        // set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setHideVirtualKey();

        // Reached when the OS recreates this activity in a fresh process that skipped
        // SplashActivity; reInitApp schedules the launch activity, and the early return builds no
        // engine.
        if(appStatus != APP_STATUS_NORMAL) {
            Log.i("test:", "reInitApp");
            reInitApp(this);
            finish();
            return;
        }

        JSBridge.mMainActivity = this;

        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        // Any callback value other than AR_CHECK_UPDATE finishes the activity; when offline a
        // dialog appears, and initEngine below still runs.
        checkApkUpdate(this);

        initEngine();

        Pure.Startup(this);
    }

    public void initEngine(){
        mProxy = new RuntimeProxy(this);

        mPlugin = new GameEngine(this);

        // The proxy and both options are handed over before game_plugin_init, and the view is
        // requested only after init.
        mPlugin.game_plugin_set_runtime_proxy(mProxy);

        mPlugin.game_plugin_set_option("localize", "true");

        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");

        mPlugin.game_plugin_init(3);

        View mSurfaceView = mPlugin.game_plugin_get_view();

        setContentView(mSurfaceView);

        isLoad = true;
    }

    public boolean isOpenNetwork(Context cx) {
        // When the config turns the check off, the device counts as online.
        if (!config.GetInstance().m_bCheckNetwork) return true;

        ConnectivityManager mConn = (ConnectivityManager)cx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConn.getActiveNetworkInfo() != null && mConn.getActiveNetworkInfo().isAvailable() && mConn.getActiveNetworkInfo().isConnected())
            return true;
        else return false;
    }
    public void settingNetwork(final Context cx, final int httpCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cx);
        builder.setTitle("Connection failed. Please check the network or contact the developer").setMessage("Are you setting up the network?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent;
                    // Build.VERSION.SDK is a string, so it is parsed; above 10 the public wireless
                    // settings action is used, and older versions name the settings component
                    // directly.
                    if (Integer.parseInt(Build.VERSION.SDK) > 10) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity)cx).startActivityForResult(intent, httpCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity)cx).finish();  // 退出引擎
            }
        });
        AlertDialog alert = builder.create();
        // Taps outside the dialog do not dismiss it, so the user has to pick one of the two
        // buttons.
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
    public void checkApkUpdate(final Context cx, final ValueCallback<Integer> callback) {
        if (isOpenNetwork(cx)) {
            // IsHandleUpdateAPK defaults to "0", which reports AR_CHECK_UPDATE at once; any other
            // value lets AutoUpdateAPK decide and pass its result through the forwarded callback.
            if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
                Log.e("0", "==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(cx, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(value);
                    }
                });
            }else{
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(AR_CHECK_UPDATE);
            }
        } else {
            // No callback is made here; the retry comes from onActivityResult when the settings
            // screen returns.
            settingNetwork(cx, AR_CHECK_UPDATE);
        }
    }
    public void checkApkUpdate(final Context cx) {
        // The config is reloaded from the classpath copy of assets/config.ini on every call,
        // including each retry from onActivityResult.
        InputStream stream = this.getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(stream);

        checkApkUpdate(cx, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer v) {
                if (v != MainActivity.AR_CHECK_UPDATE) MainActivity.this.finish();  // 退出引擎
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The network settings screen has returned, so the check starts over and the result is not
        // passed on to Pure.
        if(requestCode == AR_CHECK_UPDATE) {
            checkApkUpdate(this);
            return;
        }

        ActivityResultArgs args = new ActivityResultArgs(requestCode, resultCode, data);
        // Pure.Notify receives the args; only if hasHandled is still false afterwards does the
        // default Activity handling run.
        Pure.Notify("activity.result", args);

        if(!args.hasHandled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Pure.Notify("activity.start");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(isLoad ) {
            mPlugin.game_plugin_onPause();
        }
        Pure.Notify("activity.pause");

        Log.e("test","######### onPause1");
        // isGameStarted is static and is never set in this class; until it is true, the JS pause
        // hook is skipped.
        if(isGameStarted){
            Log.e("test","######### onPause2");
            ConchJNI.RunJS("SendJS_onPause()");
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(isLoad) {
            mPlugin.game_plugin_onResume();
        }
        Pure.Notify("activity.resume");

        Log.e("test","######### onResume1");
        if(isGameStarted) {
            Log.e("test","######### onResume2");
            ConchJNI.RunJS("SendJS_onResume()");
        }
        // Reapplied on every resume so the fullscreen flags hold after returning to the activity.
        setHideVirtualKey();
    }

    @Override
    protected void onDestroy() {
        super .onDestroy();
        if(isLoad) {
            mPlugin.game_plugin_onDestory();
        }
        Pure.Notify("activity.destroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public static void reInitApp(Context cx)
    {
        PackageManager pm = cx.getPackageManager();
        Intent mStartActivity = pm.getLaunchIntentForPackage(cx.getPackageName());

        // Request code 0 with FLAG_ONE_SHOT, so the pending intent can be sent only once.
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(cx.getApplicationContext(), mPendingIntentId, mStartActivity, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager mgr = (AlarmManager) cx.getSystemService(Context.ALARM_SERVICE);
        // An RTC alarm set to the current time fires right away and starts the launch activity
        // again; RTC does not wake a sleeping device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis(), mPendingIntent);
    }
    public void setHideVirtualKey(){
        Window window = getWindow();
        // API 19 and up gets sticky immersive mode, where swiped-in bars hide again; older
        // versions only dim the bars.
        int systemUiFlag =  Build.VERSION.SDK_INT >= 19 ?  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY:View.SYSTEM_UI_FLAG_LOW_PROFILE;
        window.getDecorView().setSystemUiVisibility(systemUiFlag | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Any change in system UI visibility reapplies the flags, and each call replaces the
        // previous listener with a new one.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
        {
            @Override
            public void onSystemUiVisibilityChange(int visibility)
            {
                setHideVirtualKey();
            }
        });
    }
}
