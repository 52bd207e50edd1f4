package com.vellano.picsns.util;

final class ScheduleTask implements Runnable {

	final RepeatingTimer repeatingTimer;

	ScheduleTask(RepeatingTimer timer) {
		this.repeatingTimer = timer;
	}

	@Override
	public final void run() {
		// Calls notifyStart first, then schedules the task to run once after 10 000 ms. A scheduling
		// failure is only logged.
		RepeatingTimer.notifyStart(repeatingTimer);
		try {
			repeatingTimer.timer.schedule(repeatingTimer.task, 10000L);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
