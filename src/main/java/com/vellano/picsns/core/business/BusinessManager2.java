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
public final class BusinessManager2 {

	private static BusinessManager2 instance;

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

	private BusinessManager2() {
	}

	public static synchronized BusinessManager2 getInstance() {
		if (instance == null) {
			instance = new BusinessManager2();
		}
		return instance;
	}

	public static void init(Context context) {
		getInstance().context = context.getApplicationContext();
	}

	/**
	 * 提交业务请求.
	 * @param request 业务请求
	 */
	public void sendRequest(BusinessRequest request) {
		TaskExecutor.executeCached(new BusinessTask(this, request, handler));
	}
}
