/*
 * Holds the parameters of one business call: the business code, the callback that receives its
 * result, the cache and network flags read by the dispatcher, and the request data map. create
 * fills in the code and callback and stamps a new request id.
 */
package com.vellano.picsns.core.business;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 业务请求.
 *
 */
public final class BusinessRequest {
	/**
	 * Seeded from the clock when the class loads and incremented atomically, so concurrent create
	 * calls get distinct ids; a seed of 1000 gives "1001", then "1002".
	 */
	private static final AtomicLong ID_SEQ = new AtomicLong(System.currentTimeMillis());

	/**
	 * 请求唯一标识(非业务单号).
	 */
	public String requestId;
	
	/**
	 * 业务单号.
	 */
	public int businessCode;
	
	/**
	 * 回调函数.
	 */
	public BusinessCallback callback;
	
	/**
	 * 是否增加缓存.
	 */
	public boolean cache = true;

	/**
	 * 是否可以执行.
	 */
	public boolean executable = true;

	/**
	 * 是否为阻塞请求.
	 */
	public boolean blocking = false;
	
	/**
	 * 是否先获取本地缓存.
	 */
	public boolean cacheFirst = false;
	
	/**
	 * 是否获取本地缓存.
	 */
    public boolean useLocalCache = false;
	
	/**
	 * 是否获取网络结果.
	 */
	public boolean useNetwork = false;
	
	/**
	 * 缓存过期时长.
	 */
	public long cacheExpire = 0;
	
	/**
	 * 请求数据.
	 */
	public HashMap requestData = new HashMap();
	
	/**
	 * 创建业务请求，设置业务单号和回调函数.
	 * @param request 业务单号
	 * @param callback 回调函数
	 * @return 业务请求
	 */
	public static BusinessRequest create(final int request, final BusinessCallback callback) {
	    BusinessRequest req = new BusinessRequest();
	    req.businessCode = request;
	    req.callback = callback;
		req.requestId = String.valueOf(ID_SEQ.incrementAndGet());
		
		return req;
	}
}
