package com.vellano.picsns.core.business;

/**
 * 业务监听器: one business code and the observer that BusinessNotifier tells about it.
 */
public class BusinessListener {

	private final int businessCode;

	private final EventListener observer;

	public BusinessListener(int businessCode, EventListener observer) {
		this.businessCode = businessCode;
		this.observer = observer;
	}

	public int getBusinessCode() {
		return businessCode;
	}

	public EventListener getObserver() {
		return observer;
	}
}
