package com.nd.android.widget.pandahome.zxing.client.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the scan widget's inactivity timer (the widget library is not served by any
 * registry): closes the scan screen after five minutes, unless shut down first.
 */
public final class InactivityTimer {
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask;

	public InactivityTimer(final Activity activity) {
		finishTask = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finishTask);
	}
}
