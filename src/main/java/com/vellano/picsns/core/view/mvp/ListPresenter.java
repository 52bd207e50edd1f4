/*
 * Pages a list from the server in windows of 40. onPullDown resets the offset and end flag and
 * asks for the first window, while onPullUp asks for the next window from the current offset. Both
 * let the subclass fill the shared request in requestData and then send it through
 * BusinessManager. onResult clears loading, advances the offset, marks the end when fewer than 40
 * items return, and reports to the callback.
 */
package com.vellano.picsns.core.view.mvp;

import android.content.Context;

import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 列表数据的Presenter
 */
public abstract class ListPresenter implements BusinessCallback {
	protected boolean hasMore;
	protected boolean flag;
	/**偏移*/
	protected int offset = 0;
	/**结束*/
	protected boolean reachedEnd = false;
	protected String name;
	protected Context context;
	/**加载中*/
	protected boolean loading = false;
	/**请求对象*/
	protected BusinessRequest request = BusinessRequest.create(
			Constants.BUSINESS_CODE_PO_LATEST_LIST, this);
	/**回调*/
	private ListPresenterCallback callback;

	public ListPresenter(Context context, ListPresenterCallback callback) {
		this.callback = callback;
		this.context = context;
	}

	/**
	 * 下拉刷新
	 */
	public final void onPullDown(PullToRefreshBase refreshView) {
		if (refreshView != null) {
			// While a request is in flight, a pull only closes the refresh spinner, so a pull
			// never starts a second request.
			if (loading) {
				refreshView.onRefreshComplete();
			} else {
				reachedEnd = false;
				offset = 0;
				loading = true;
				request.callback = this;
				request.requestData.put("idxbegin", offset);
				// Begin 0 and end 39 span 40 indexes, matching the test against 40 in onResult.
				request.requestData.put("idxend", offset + 39);
				requestData();
				BusinessManager.getInstance()
						.sendRequest(request);
			}

		}

	}

	/**
	 * 上拉刷新
	 */
	public final void onPullUp(PullToRefreshBase refreshView) {
		if (refreshView != null) {
			if (loading || reachedEnd) {
				refreshView.onRefreshComplete();
			} else {
				request.callback = this;
				request.requestData.put("idxbegin", offset);
				request.requestData.put("idxend", offset + 39);
				loading = true;
				requestData();
				BusinessManager.getInstance()
						.sendRequest(request);
			}

		}

	}

	protected abstract void requestData();

	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final void onResult(BusinessResult response) {
		loading = false;
		if (callback != null) {
			// Null data counts as failure; offset is left unchanged, so the next pull asks for the
			// same window again.
			if (response.data == null) {
				callback.onError();
			} else {

				ServerResponse result = (ServerResponse) response.data;
				// A short page ends the list. For example, 25 items at offset 40 set reachedEnd
				// and move offset to 65; after that, pull-ups only close the spinner until a
				// pull-down resets both.
				if (result.items.size() < 40) {
					reachedEnd = true;
				}
				offset += result.items.size();	
				callback.onSuccess(response);
			}
		}
	}

}
