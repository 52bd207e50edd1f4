/*
 * search stores the keyword, resets paging and asks for entries 0 to 49. Pulls go through
 * SearchTagInfoRefreshListener. Every reply reaches onResult, which schedules the spinner's stop
 * and checks the reply against the search box's current text. It then replaces or appends the
 * adapter's tags. pageIndex, autoPaging and refreshing come from PageableRelativeLayout.
 */
package com.vellano.picsns.search;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.PageableRelativeLayout;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.ViewTools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Lists the tags matching the search input, 50 per page. Request ids are "down_" or "up_" plus
 * the keyword, so results for an outdated keyword are dropped.
 */
public class SearchTagInfoPageView extends PageableRelativeLayout implements AdapterView.OnItemClickListener,
		BusinessCallback {
	private PullToRefreshListView pullListView;
	/**
	 * Created along with the view, so it posts to the thread that built the view.
	 */
	private Handler handler = new Handler();
	private SearchTagAdapter adapter;
	private String keyword;

	public SearchTagInfoPageView(Context context) {
		super(context);
	}

	public SearchTagInfoPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchTagInfoPageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		adapter = new SearchTagAdapter(this, getContext());
		pullListView = (PullToRefreshListView) findViewById(R.id.listview);
		// BOTH lets the list be pulled from the top and from the bottom.
		pullListView.setMode(Mode.BOTH);
		pullListView.setOnRefreshListener(new SearchTagInfoRefreshListener(this));
		ListView listView = pullListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		TextView emptyView = new TextView(getContext());
		emptyView.setText(R.string.search_tag_empty);
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
		emptyView.setTextColor(getResources().getColor(R.color.nav_tab_text_normal));
		emptyView.setPadding(0, ScreenUtil.dpToPx(getContext(), 5f), 0, 0);
		// The list shows this text whenever the adapter is empty, including before the first
		// search.
		listView.setEmptyView(emptyView);
	}

	void scheduleRefresh(PullToRefreshBase refreshView) {
		handler.postDelayed(new OnHeaderClickListener(this, refreshView), 500L);
	}

	/**
	 * Does nothing until search has set a keyword. begin and end are sent as given; search passes
	 * 0 and 49 for one page of 50. refreshing stays true until onResult resets it.
	 */
	final void requestTags(int begin, int end, String reqId) {
		if (keyword != null) {
			BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_TAGINFO_SEARCH_LIST, this);
			request.requestData.put("myuid", SessionPrefs.getUidString(getContext()));
			request.requestData.put("keyword", keyword);
			request.requestData.put("idxbegin", begin);
			request.requestData.put("idxend", end);
			request.requestId = reqId;
			BusinessManager.getInstance().sendRequest(request);
			refreshing = true;
		}
	}

	/**
	 * A null keyword is ignored and the old results stay; an empty string is still sent.
	 */
	public final void search(String keyword) {
		if (keyword != null) {
			this.keyword = keyword;
			// Paging starts over for each new keyword, with autoPaging off until a short page
			// arrives.
			pageIndex = 0;
			autoPaging = false;
			requestTags(pageIndex, pageIndex + 49, "down_" + keyword);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows whose view carries no Tag do nothing when clicked.
		Tag tag = (Tag) view.getTag();
		if (tag != null) {
			IntentHelper.startTagDetail(getContext(), tag);
		}
	}

	@Override
	public final void onResult(BusinessResult result) {
		// The spinner is scheduled to stop for every reply, including replies dropped below.
		scheduleRefresh(pullListView);
		refreshing = false;
		String kw = getKeyword();
		// An empty search box, or a null keyword outside PoSearchActivity, clears the list
		// whatever the reply holds.
		if (TextUtils.isEmpty(kw)) {
			adapter.clear();
			adapter.notifyDataSetChanged();
			return;
		}
		// The keyword is everything after the first underscore, so "down_a_b" yields "a_b". A
		// reply is dropped unless that keyword equals the box's current text, not the stored
		// keyword.
		int index = result.requestId.indexOf("_");
		if (result.businessCode != Constants.BUSINESS_CODE_TAGINFO_SEARCH_LIST || !kw.equals(result.requestId.substring(index + 1))) {
			return;
		}
		ServerResponse response = (ServerResponse) result.data;
		if (response == null) {
			return;
		}
		// A page of fewer than 50 items is treated as the last one: the refresh labels are updated
		// and autoPaging is turned on.
		if (response.items.size() < 50) {
			ViewTools.setRefreshLabels(pullListView);
			autoPaging = true;
		}
		// A "down" prefix replaces the list; any other prefix, such as "up", appends.
		if ("down".equals(result.requestId.substring(0, index))) {
			adapter.clear();
		}
		// pageIndex grows by the count received, for example from 0 to 50 after a full first page.
		pageIndex += response.items.size();
		adapter.addItems(response.items);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns null outside PoSearchActivity; callers then send no request.
	 */
	final String getKeyword() {
		if (getContext() instanceof PoSearchActivity) {
			EditText input = ((PoSearchActivity) getContext()).getSearchInput();
			return input.getText().toString();
		}
		return null;
	}
}
