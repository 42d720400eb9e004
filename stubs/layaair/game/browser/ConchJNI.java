/* Stand-in for the Laya game engine (a whole engine, not served here): only what this app calls. */
package layaair.game.browser;

import android.util.Log;

/**
 * The engine runs the script in the game; the stand-in logs it (tag "ConchJNI").
 */
public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
