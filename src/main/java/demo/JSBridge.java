package demo;

import android.util.Log;

import com.Pure;
import com.quaterio.models.DeviceInfoProxy;
import com.robot.assassin.laya.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static methods that the game's JavaScript calls. Calls from the engine arrive off the UI
 * thread, so whatever touches the UI or the facade runs through runOnUiThread.
 */
public class JSBridge {
    public static MainActivity mMainActivity;

    /**
     * Names of the game's JS callbacks, set by the game.
     */
    public static String functionToGame;
    public static String payResult;
    public static String signInResult;
    public static String signOutResult;

    public static void hideSplash() {
        mMainActivity.runOnUiThread(() -> {
            MainActivity.mSplashDialog.dismissSplash();
            MainActivity.isGameStarted = true;
        });
    }

    public static void setFunctionToGame(String name) {
        functionToGame = name;
    }

    public static void setPayResult(String name) {
        payResult = name;
    }

    public static void setSignInResult(String name) {
        signInResult = name;
    }

    public static void setSignOutResult(String name) {
        signOutResult = name;
    }

    public static void messageByGame(String json) {
        mMainActivity.runOnUiThread(() -> Pure.Notify("MessageByGameCommand", json));
    }

    /**
     * The public fields of the registered DeviceInfoProxy as JSON text.
     */
    public static String getDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            DeviceInfoProxy proxy = (DeviceInfoProxy) Pure.RetrieveProxy(DeviceInfoProxy.NAME);
            for (Field field : DeviceInfoProxy.class.getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    info.put(field.getName(), field.get(proxy));
                }
            }
        } catch (IllegalAccessException | JSONException e) {
            Log.e("JSBridge", "getDeviceInfo failed", e);
        }
        return info.toString();
    }
}
