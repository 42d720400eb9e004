/*
 * Manages MoPub rewarded video ads for one ad unit and reports their lifecycle to the game.
 * onActivityCreate must run first, because it initialises the SDK and installs the rewarded video
 * and impression listeners. Each callback becomes a JSON message with an "id" field, sent through
 * the facade as a MessageToGameCommand notification. The requesting flag is set when a load is
 * sent and cleared by the load callbacks. It stops a second load from starting while one is
 * pending.
 */
package com.quaterio.models;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.quaterio.models.interfaces.IActivityEvent;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;
import com.r;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardedVideoProxy extends ProxyBase implements IActivityEvent {
	public static final String NAME = "RewardedVideoProxy";
	/**
	 * Bound to the thread that constructs the proxy, so delayed loads run on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * True from a load request until the SDK reports load success or failure.
	 */
	private boolean requesting;
	/**
	 * Kept so onActivityDestroy can unregister the same instance from ImpressionsEmitter.
	 */
	private ImpressionListener impressionListener;

	/**
	 * MoPub ad unit id
	 */
	private String ad_unit_id;

	/**
	 * Forwards rewarded video callbacks to the game
	 */
	private MoPubRewardedVideoListener listener = new MoPubRewardedVideoListener() {

		@Override
		public void onRewardedVideoLoadSuccess(String adUnitId) {
			// Clearing the flag here and on failure lets the next loadRewardedVideo call go
			// through.
			requesting = false;
			Log.v(NAME, "Rewarded Video load success..");

			ToGame("adv.on_reward_ready");
		}

		@Override
		public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
			requesting = false;
			Log.w(NAME, String.format("Rewarded Video load failure.. [%d] \n%s", errorCode.getIntCode(), errorCode.toString()));

			ToGame("adv.on_reward_failed");
		}

		@Override
		public void onRewardedVideoStarted(String adUnitId) {
			Log.v(NAME, "Rewarded Video started..");
		}

		@Override
		public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
			Log.w(NAME, String.format("Rewarded Video playback error.. [%d] \n%s", errorCode.getIntCode(), errorCode.toString()));
		}

		@Override
		public void onRewardedVideoClicked(String adUnitId) {
			Log.v(NAME, "Rewarded Video is clicked..");

			ToGame("adv.on_reward_click");
		}

		@Override
		public void onRewardedVideoClosed(String adUnitId) {
			Log.v(NAME, "Rewarded Video is closed..");

			ToGame("adv.on_reward_closed");
		}

		@Override
		public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
			Log.v(NAME, "Rewarded Video is completed..");

			ToGame("adv.on_reward_finish");
		}
	};

	/**
	 * SDK initialization callback
	 */
	private SdkInitializationListener initializationListener = new SdkInitializationListener() {
		@Override
		public void onInitializationFinished() {
			Log.v(NAME, "Rewarded Video is initialized..");
		}
	};

	public RewardedVideoProxy(Activity _context) {
		super(_context, NAME);

		// Read once, and every load, show and availability check uses this id.
		ad_unit_id = r.mopub_ad_unit_id();
	}

	public void loadRewardedVideo() {
		// A loaded ad or a request in flight makes this a logged no-op, so repeated calls send at
		// most one request at a time.
		if (hasRewardedVideo()) {
			Log.w(NAME, "rewarded video is ready..");
			return;
		}
		if (requesting) {
			Log.w(NAME, "rewarded video is requesting..");
			return;
		}

		MoPubRewardedVideos.loadRewardedVideo(ad_unit_id);
		requesting = true;
	}

	private void delayLoadRewardedVideo() {
		// Runs loadRewardedVideo 1000 ms later on the handler's thread, where the same guards
		// apply.
		handler.postDelayed(this::loadRewardedVideo, 1000);
	}

	public void showRewardedVideo() {
		// Without a loaded ad nothing is shown, and the requesting flag only picks the warning
		// text.
		if (!hasRewardedVideo()) {
			if (requesting) {
				Log.w(NAME, "rewarded video is requesting..");
			} else {
				Log.w(NAME, "There is NO rewarded video, call loadRewardedVideo to load one first..");
			}
			return;
		}

		// A loaded ad is still shown while another load is pending; this only adds a warning.
		if (requesting) {
			Log.w(NAME, "rewarded video is requesting..");
		}

		Log.d(NAME, "request rewarded video..");
		MoPubRewardedVideos.showRewardedVideo(ad_unit_id);
	}

	public boolean hasRewardedVideo() {
		return MoPubRewardedVideos.hasRewardedVideo(ad_unit_id);
	}

	public boolean isLoading() {
		return requesting;
	}

	/**
	 * Replies with whether an ad is loaded, for example
	 * {"id":"adv.on_check_ready","reward_ready":true}.
	 */
	public void CheckReady() {
		try {
			JSONObject responseData = new JSONObject();
			responseData.put("id", "adv.on_check_ready");
			responseData.put("reward_ready", hasRewardedVideo());

			facade.sendNotification("MessageToGameCommand", responseData.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("SameParameterValue")
	private void ToGame(String id) {
		try {
			JSONObject responseData = new JSONObject();
			responseData.put("id", id);

			facade.sendNotification("MessageToGameCommand", responseData.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void ToGame(String id, JSONObject data) {
		try {
			// A null impression is replaced by an object with an error field, so the game still
			// gets the message. Otherwise the id is written into the impression JSON itself,
			// replacing any existing id key.
			if (data == null) {
				data = new JSONObject();
				data.put("error", "impressionData is null.");
			}
			data.put("id", id);

			facade.sendNotification("MessageToGameCommand", data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreate(Activity activity) {
		// Configures the SDK with the ad unit id, debug logging and legitimate interest
		// disallowed. It then initialises the SDK before the listeners are set and MoPub.onCreate
		// runs.
		SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(ad_unit_id).withLogLevel(MoPubLog.LogLevel.DEBUG).withLegitimateInterestAllowed(false).build();
		MoPub.initializeSdk(activity, sdkConfiguration, initializationListener);

		MoPubRewardedVideos.setRewardedVideoListener(listener);

		impressionListener = new ImpressionListener() {
			@Override
			public void onImpression(String adUnitId, ImpressionData impressionData) {
				JSONObject responseData = null;
				if (impressionData != null) {
					responseData = impressionData.getJsonRepresentation();
				}
				ToGame("adv.on_impression", responseData);
			}
		};
		ImpressionsEmitter.addListener(impressionListener);

		MoPub.onCreate(activity);
	}

	@Override
	public void onActivityStart() {
		MoPub.onStart(context);
	}

	@Override
	public void onActivityResume() {
		MoPub.onResume(context);
	}

	@Override
	public void onActivityPause() {
		MoPub.onPause(context);
	}

	@Override
	public void onActivityDestroy()
	{
		// Nulling the field keeps a second destroy from removing the listener again.
		if (impressionListener != null)
		{
			ImpressionsEmitter.removeListener(impressionListener);
			impressionListener = null;
		}

		MoPub.onDestroy(context);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Always false, so this proxy never claims an activity result.
		return false;
	}
}
