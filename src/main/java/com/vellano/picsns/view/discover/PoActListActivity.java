/*
 * Activity that lists action tag entries in a pull-to-refresh list that pages in both directions.
 * onCreate sends the first "down" request and starts the loading indicator. requestList builds
 * each page request from the inherited pageIndex. onResult, the BusinessCallback, stops the
 * indicator, replaces or appends items and advances pageIndex. onDestroy detaches the latest
 * request so its callback no longer points at this activity.
 */
package com.vellano.picsns.view.discover;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.PageableActivity;
import com.vellano.picsns.util.RepeatingTimer;
import com.vellano.picsns.view.ViewTools;
import com.vellano.picsns.view.animation.PageLoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/*
 * activity list
 */
@ContentView(R.layout.activity_point_act_list)
public class PoActListActivity extends PageableActivity implements
		BusinessCallback {

	@ViewInject(R.id.act_list_header)
	private HeaderView headerView;
	@ViewInject(R.id.act_list_refresh)
	private PullToRefreshListView refreshList;
	@ViewInject(R.id.act_list_loading)
	private PageLoadingView loadingView;
	private BusinessRequest request;
	private ActListAdapter adapter;
	/**
	 * Each request asks for the index range from pageIndex to pageIndex + pageSize, and onResult
	 * uses the same value to spot a short page.
	 */
	private int pageSize = 30;
	private int pageCount = 3;
	private RepeatingTimer loader;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		headerView.setLeftIcon(R.drawable.header_back_icon);
		headerView.setTitle(getString(R.string.feed_action_feed));
		headerView.setHeaderClickListener(new ActListBackListener(this));

		refreshList.setMode(Mode.BOTH);
		refreshList.setOnRefreshListener(new ActListRefreshListener(this));
		listView = refreshList.getRefreshableView();
		adapter = new ActListAdapter(this, this);
		listView.setAdapter(adapter);
		// Color 0 is fully transparent, so pressed rows show no selector highlight.
		listView.setSelector(new ColorDrawable(0));
		// Images keep loading during slow scrolls and pause only during flings.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));

		requestList("down");

		loader = RepeatingTimer.createForView(this, loadingView);
		loader.startDelayed(50L);
	}

	final void requestList(String action) {
		// Replaces the stored request, so onDestroy detaches only the latest one. Example: with
		// pageIndex 0 the range is 0 to 30, and after 30 items arrive it becomes 30 to 60.
		request = BusinessRequest.create(Constants.BUSINESS_CODE_ACTIVE_TAGINFO_LIST, this);
		request.requestId = action;
		request.requestData.put("sort", Integer.valueOf(4));
		request.requestData.put("ptype", Integer.valueOf(2));
		request.requestData.put("defaulticon", Integer.valueOf(1));
		request.requestData.put("pocount", Integer.valueOf(pageCount));
		request.requestData.put("idxbegin", Integer.valueOf(pageIndex));
		request.requestData.put("idxend", Integer.valueOf(pageIndex + pageSize));
		request.requestData.put("maxtuversion",
				Constants.getPackageResourceVersion());
		BusinessManager.getInstance().sendRequest(request);

		// Cleared again in onResult.
		refreshing = true;
	}

	@Override
	protected void onDestroy() {
		if (loader != null) {
			loader.cancel();
		}
		if (request != null) {
			request.callback = null;
			request.executable = false;
		}
		super.onDestroy();
	}

	@Override
	public final void onResult(BusinessResult result) {
		loader.stop();
		refreshList.onRefreshComplete();
		refreshing = false;
		ServerResponse response = (ServerResponse) result.data;
		// A null or empty response leaves the items and pageIndex unchanged, but the indicator and
		// refresh state above are still reset.
		if ((response != null) && (response.items.size() != 0)) {
			// With pageSize 30, any page of 30 items or fewer counts as short and triggers
			// setRefreshLabels and autoPaging.
			if (response.items.size() < pageSize + 1) {
				ViewTools.setRefreshLabels(refreshList);
				autoPaging = true;
			}
			// A "down" request replaces the list, and any other request id appends to it.
			if ("down".equals(result.requestId)) {
				adapter.clearItems();
			}
			pageIndex += response.items.size();
			adapter.addItems(response.items);
			adapter.notifyDataSetChanged();
		}
	}
}
