package com.vellano.picsns.core.business;

/**
 * 业务事件监听: BusinessNotifier calls it for the codes its BusinessListener was registered under.
 */
public interface EventListener {

	/**
	 * @param code 业务号
	 * @param obj 业务处理结果
	 */
	void onNotify(int code, Object obj);
}
