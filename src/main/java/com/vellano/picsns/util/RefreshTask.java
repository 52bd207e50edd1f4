package com.vellano.picsns.util;

final class RefreshTask implements Runnable {

	final RepeatingTimer repeatingTimer;

	RefreshTask(RepeatingTimer timer) {
		this.repeatingTimer = timer;
	}

	@Override
	public final void run() {
		// Wraps notifyStop as a Runnable so it can be posted.
		RepeatingTimer.notifyStop(repeatingTimer);
	}

}
