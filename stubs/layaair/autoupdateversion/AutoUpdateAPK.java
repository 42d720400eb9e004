/* Stand-in for the Laya engine's APK updater and its update server: there is never an update. */
package layaair.autoupdateversion;

import android.content.Context;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    /**
     * Answers 1 (the caller's AR_CHECK_UPDATE): no update, go on.
     */
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        callback.onReceiveValue(1);
    }
}
