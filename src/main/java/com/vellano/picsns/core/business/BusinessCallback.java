package com.vellano.picsns.core.business;

/**
 * 业务回调: BusinessResultTask hands each result to the request's callback on the main thread.
 */
public interface BusinessCallback {

	/**
	 * 业务执行结果.
	 * @param result 执行结果
	 */
	void onResult(BusinessResult result);
}
