/*
 * Drives a start/stop cycle for a ContainerListener. startDelayed and stopDelayed post
 * ScheduleTask and RefreshTask through an ActivityHandler, and notifyStart and notifyStop forward
 * to the listener's onPageShown and onPageHidden. A state field lets each transition happen only
 * once. A TickTask is kept for the java.util.Timer and calls stop when run.
 */
package com.vellano.picsns.util;

import android.app.Activity;
import android.os.Handler;

import com.vellano.picsns.core.ActivityHandler;
import com.vellano.picsns.view.ContainerListener;
import com.vellano.picsns.view.animation.WaterRippleView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * RepeatingTimer
 * 
 */
public final class RepeatingTimer {

	
	private static long START_DELAY = 0L;
	private static long STOP_DELAY = 0L;

	
	/**
	 * 0 before start, 1 once a start is posted, 2 once a stop is posted or markStopped runs.
	 * Nothing here sets it back to 0, so a second start is ignored.
	 */
	private int state = 0;

	
	private Handler handler;

	
	ContainerListener callback;

	
	Timer timer;

	/**
	 * task
	 */
	TimerTask task = new TickTask(this);

	/**
	 * Create
	 */
	private RepeatingTimer(Activity activity, ContainerListener callback) {
		this.handler = new ActivityHandler(activity);
		this.callback = callback;
		this.timer = new Timer();
	}

	/**
	 * Create
	 */
	public static RepeatingTimer create(Activity activity,
			ContainerListener callback) {
		// Gives null rather than a timer when callback is null.
		return callback != null ? new RepeatingTimer(activity, callback) : null;
	}

	public static RepeatingTimer createForView(Activity activity,
			WaterRippleView waterRippleDrawable) {
		return create(activity,
				WaterRippleCallback.create(waterRippleDrawable));
	}

	/**
	 * Start
	 */
	public final void start() {
		startDelayed(START_DELAY);
	}

	/**
	 * Cancel
	 */
	public final void cancel() {
		// A cancelled java.util.Timer cannot schedule tasks again, so this instance's timer is
		// finished.
		timer.cancel();
		task = null;
	}

	/**
	 * Delayed start
	 */
	public final void startDelayed(long delayedTime) {
		if (state == 0) {
			state = 1;
			handler.postDelayed(new ScheduleTask(this), delayedTime);
		}
	}

	/**
	 * stop
	 */
	public final void stop() {
		stopDelayed(STOP_DELAY);
	}

	/**
	 * Delayed stop
	 */
	public final void stopDelayed(long delayedTime) {
		if (state == 1) {
			state = 2;
			handler.postDelayed(new RefreshTask(this), delayedTime);
		}
	}

	static void notifyStart(RepeatingTimer repeatingTimer) {
		if (repeatingTimer.callback != null) {
			repeatingTimer.callback.onPageShown();
		}
	}

	static void notifyStop(RepeatingTimer repeatingTimer) {
		if (repeatingTimer.callback != null) {
			repeatingTimer.callback.onPageHidden();
		}
	}

	/**
	 * Mark stopped
	 */
	public final void markStopped() {
		state = 2;
	}

}
