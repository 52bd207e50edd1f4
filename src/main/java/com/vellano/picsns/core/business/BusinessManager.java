package com.vellano.picsns.core.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vellano.login.helper.TaskExecutor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 业务处理器: runs each BusinessRequest on a pool thread (BusinessTask) and posts its result to
 * the main thread. init(Context) is called once by the Application.
 */
public final class BusinessManager {

	private static BusinessManager instance;

	/**
	 * 应用上下文.
	 */
	Context context;

	/**
	 * 执行中的业务: business code to the request id running under it.
	 */
	final Map<Integer, String> pending = Collections.synchronizedMap(new HashMap<Integer, String>());

	/**
	 * 主线程 handler.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private BusinessManager() {
	}

	public static synchronized BusinessManager getInstance() {
		if (instance == null) {
			instance = new BusinessManager();
		}
		return instance;
	}

	public static void init(Context context) {
		getInstance().context = context.getApplicationContext();
	}

	/**
	 * 提交业务请求. The task runs later on a pool thread, so it gets a copy of the request as it is
	 * now: a caller may rewrite one request's params and send it again. The result still goes to
	 * the callback the request holds when it comes (null once the caller has let go of it).
	 * @param request 业务请求
	 */
	public void sendRequest(final BusinessRequest request) {
		BusinessRequest sent = BusinessRequest.create(request.businessCode, new BusinessCallback() {
			@Override
			public void onResult(BusinessResult result) {
				if (request.callback != null) {
					request.callback.onResult(result);
				}
			}
		});
		sent.requestId = request.requestId;
		sent.executable = request.executable;
		sent.blocking = request.blocking;
		sent.cacheFirst = request.cacheFirst;
		sent.useLocalCache = request.useLocalCache;
		sent.useNetwork = request.useNetwork;
		sent.cacheExpire = request.cacheExpire;
		sent.requestData = new HashMap(request.requestData);
		TaskExecutor.executeCached(new BusinessTask(this, sent, handler));
	}
}
