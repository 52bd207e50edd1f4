package com.vellano.picsns.core.business;

/**
 * 阻塞业务任务: posted instead of running a blocking request that is already pending under its
 * code; the pending run answers the callback, so this repeat is dropped.
 */
final class BusinessBlockedTask implements Runnable {

	final BusinessTask task;

	BusinessBlockedTask(BusinessTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// nothing to send: the pending run of task.request answers its callback
	}
}
