/* Stand-in for the MoPub ads SDK (its ad servers no longer run): ads of the initialised unit load at once. */
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A load of the initialised ad unit makes an ad ready; showing it plays started, an impression,
 * completed and closed. Callbacks go through the main looper.
 */
public class MoPubRewardedVideos {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> ready = new HashSet<>();
    private static String adUnit;
    private static MoPubRewardedVideoListener listener;

    /**
     * Called by MoPub.initializeSdk; ads of an earlier initialisation are dropped.
     */
    public static void setAdUnit(String adUnitId) {
        adUnit = adUnitId;
        ready.clear();
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(String adUnitId) {
        handler.post(() -> {
            if (adUnitId.equals(adUnit)) {
                ready.add(adUnitId);
                listener.onRewardedVideoLoadSuccess(adUnitId);
            } else {
                listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return ready.contains(adUnitId);
    }

    public static void showRewardedVideo(String adUnitId) {
        if (!ready.remove(adUnitId)) {
            return;
        }
        handler.post(() -> {
            listener.onRewardedVideoStarted(adUnitId);
            ImpressionsEmitter.send(adUnitId, new ImpressionData(adUnitId));
            listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
            listener.onRewardedVideoClosed(adUnitId);
        });
    }
}
