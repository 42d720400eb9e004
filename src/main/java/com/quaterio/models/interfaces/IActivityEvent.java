package com.quaterio.models.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity lifecycle listener, called by ActivityMediator.
 */
public interface IActivityEvent {
	void onActivityCreate(Activity activity);
	void onActivityStart();
	void onActivityResume();
	void onActivityPause();
	void onActivityDestroy();
	/**
	 * Returns true when the result was handled here.
	 */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
