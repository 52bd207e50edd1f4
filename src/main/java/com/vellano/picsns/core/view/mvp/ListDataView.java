/*
 * Callbacks a list screen gets when a refresh ends, server data arrives, or loading fails.
 */
package com.vellano.picsns.core.view.mvp;

import com.vellano.picsns.core.business.server.ServerResponse;

public interface ListDataView {
	/**
	 * 刷新完成
	 */
	public void onRefreshFinished();
	
	/**
	 * 数据准备完毕
	 * @param resp
	 */
	public void onDataReady(ServerResponse resp);
	
	/**
	 * 加载失败
	 */
	public void onLoadFailed();

}
