package com.vellano.picsns.core.business;

/**
 * 业务执行结果.
 *
 */
public final class BusinessResult {
	
	/**
	 * 请求唯一标识.
	 */
	public String requestId;
	
	/**
	 * 业务单号.
	 */
	public int businessCode;
	
	/**
	 * 业务处理结果，由业务单号确定.
	 */
	public Object data;
	
	/**
	 * 结果码.
	 */
	public int resultCode;

	/**
	 * 结果描述.
	 */
	public String resultMessage;

	/**
	 * 是否来自缓存.
	 */
	public boolean fromCache;
}
