package demo;

import android.app.Dialog;
import android.content.Context;

import com.robot.assassin.laya.R;

/**
 * Full-screen splash shown over the engine view until the game calls JSBridge.hideSplash.
 */
public class SplashDialog extends Dialog {
    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        setContentView(R.layout.splash_dialog);
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        dismiss();
    }
}
