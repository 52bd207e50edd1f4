/*
 * Message handler that holds its activity only weakly. It forwards each message to the overridable
 * onMessage hook and drops messages once the activity has been collected.
 */
package com.vellano.picsns.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ActivityHandler extends Handler {
	private WeakReference activityRef;

	public ActivityHandler(Activity activity) {
		activityRef = new WeakReference(activity);
	}

	public void onMessage(Message msg) {

	}

	@Override
	public final void handleMessage(Message msg) {
		// Once the activity is gone the reference itself is cleared, so every later message stops
		// at this check.
		if (activityRef == null || activityRef.get() == null) {
			activityRef = null;
			return;
		}
		super.handleMessage(msg);
		onMessage(msg);
	}
}
