/*
 * Marks the process as launched through the splash, then makes sure MainActivity.gpuName holds the
 * GPU renderer name before MainActivity opens. If the name is already known in this process,
 * MainActivity starts at once. Otherwise a 1x1 GL surface is added, and its creation callback
 * reads the name and then starts MainActivity. This activity finishes right after starting the
 * next one.
 */
package com.robot.assassin.laya;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHideVirtualKey();

        // Must be set before MainActivity starts, or MainActivity treats the launch as a recreated
        // process and relaunches.
        MainActivity.appStatus = MainActivity.APP_STATUS_NORMAL;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_dialog);
        if(null != MainActivity.gpuName && MainActivity.gpuName.length() > 0)
        {
            startMainActivity();
            return;
        }

        checkGpuInformation();
    }
    private void startMainActivity()
    {
        Intent intent = new Intent(this, MainActivity.class);

        startActivity(intent);

        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }
    // Creates a tiny GL surface to read the GPU renderer name before starting the game
    private void checkGpuInformation()
    {
        // A single pixel is enough for the surface to be created and a GL context made.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(1, 1);
        lp.gravity = Gravity.START;

        GLSurfaceView surfaceView = new GLSurfaceView(this);
        surfaceView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // Runs on the GL thread once a context exists; if glGetString returns null,
                // MainActivity still starts, and the next splash launch probes again.
                MainActivity.gpuName = gl.glGetString(GL10.GL_RENDERER);

                startMainActivity();
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {

            }

            @Override
            public void onDrawFrame(GL10 gl) {

            }
        });

        this.addContentView(surfaceView, lp);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    public void setHideVirtualKey(){
        Window window = getWindow();
        int systemUiFlag =  Build.VERSION.SDK_INT >= 19 ?  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY:View.SYSTEM_UI_FLAG_LOW_PROFILE;
        window.getDecorView().setSystemUiVisibility(systemUiFlag | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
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
