/*
 * Timer task that asks its owning RepeatingTimer to stop when it runs.
 */
package com.vellano.picsns.util;

import java.util.TimerTask;

final class TickTask extends TimerTask {

	final RepeatingTimer owner;

	TickTask(RepeatingTimer repeatingTimer) {
		this.owner = repeatingTimer;
	}

	@Override
	public final void run() {
		owner.stop();
	}
}
