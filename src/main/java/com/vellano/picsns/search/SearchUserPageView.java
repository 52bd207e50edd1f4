/*
 * Page of the search screen that lists users matching the text in the search activity's input,
 * with pull-to-refresh at both ends. init registers two business listeners with the notifier, and
 * unregisterListeners removes them. onFinishInflate wires the list, adapter and empty view.
 * search, or a pull, sends a paged user-search request through the business manager. onResult
 * handles each reply: it schedules the refresh indicator, drops replies whose keyword no longer
 * matches the input, clears the list on a down_ reply, advances pageIndex and appends the page
 * sorted by name. onNotify updates the follow state of visible rows.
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

import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessListener;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessNotifier;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.EventListener;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.PageableRelativeLayout;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.ChineseNameComparator;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.ViewTools;
import com.vellano.picsns.view.buddy.adapter.UserListAdapter;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Collections;

public class SearchUserPageView extends PageableRelativeLayout implements AdapterView.OnItemClickListener,
		BusinessCallback, EventListener {
	private PullToRefreshListView pullListView;
	private ListView listView;
	private Context context;
	/**
	 * Created on the constructing thread, so scheduleRefresh's delayed task runs back on that
	 * thread.
	 */
	private Handler handler = new Handler();
	private UserListAdapter adapter;
	private BusinessListener userListener;
	private BusinessListener relationListener;
	/**
	 * Only the latest request is held; each requestUsers call replaces it.
	 */
	private BusinessRequest request = null;
	/**
	 * Set only by search. requestUsers sends nothing while it is null, but onResult compares
	 * replies against the live input text from getKeyword, not against this field.
	 */
	private String keyword ;
	
	public SearchUserPageView(Context context) {
        super(context);
        this.context = context;
    }

    public SearchUserPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SearchUserPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
	protected final void init(Context context) {
		// Both listeners are given this view as their EventListener, for codes 16 and 32, and stay
		// registered until unregisterListeners runs.
		userListener = new BusinessListener(16,
				this);
		relationListener = new BusinessListener(
				32, this);
		BusinessNotifier.getInstance().addListener(userListener);
		BusinessNotifier.getInstance().addListener(relationListener);
		// onFinishInflate hands this adapter to the list, so it relies on init having run first.
		this.adapter = new UserListAdapter(context);
	}
	
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		pullListView = (PullToRefreshListView) findViewById(2131296894);
		
		// BOTH enables a pull down, which restarts from the first page, and a pull up, which loads
		// the next page; SearchUserRefreshListener handles both.
		pullListView.setMode(Mode.BOTH);
		
		pullListView.setOnRefreshListener(new SearchUserRefreshListener(this));
		
		this.listView = pullListView.getRefreshableView();
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(this);
		// The empty view is shown in place of the list while the adapter has no rows.
		this.listView.setEmptyView(this.createEmptyView(getContext()));
	}
	
	private TextView createEmptyView(Context context) {
		TextView emptyView = new TextView(context);
		emptyView.setText("\u6ca1\u6709\u627e\u5230\u76f8\u5339\u914d\u7684\u7528\u6237");
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
		emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
		emptyView.setTextColor(context.getResources().getColor(
				2131230749));
		emptyView.setPadding(0, ScreenUtil.dpToPx(context, 5f), 0, 0);
		return emptyView;
	}

	void scheduleRefresh(final PullToRefreshBase refreshView) {
		// Instead of starting a request, this posts an OnHeaderClickListener for the given list to
		// run half a second later.
		this.handler.postDelayed(new OnHeaderClickListener(
				this, refreshView), 500L);
	}
	
	/**
	 * Does nothing while no keyword was set. Sets refreshing so pulls are deferred until
	 * onResult; e.g. start 0, end 49 asks for 50 users.
	 */
	final void requestUsers(int start, int end, String reqId) {
		if (this.keyword != null) {
			this.request = BusinessRequest.create(
					Constants.BUSINESS_CODE_EEARCH_USERS, this);
			this.request.requestData.put("myuid",
					SessionPrefs.getUidString(this.context));
			this.request.requestData.put("keyword", this.keyword);
			this.request.requestData.put("type", 3);
			this.request.requestData.put("idxbegin", start);
			this.request.requestData.put("idxend", end);
			this.request.callback = this;
			this.request.requestId = reqId;
			BusinessManager.getInstance().sendRequest(
					this.request);
			refreshing = true;
		}
	}
	
	public final void search(String keyword) {
		if (keyword != null) {
			this.keyword = keyword;
			// A new keyword always restarts at index 0 with paging re-enabled, and the down_
			// prefix makes onResult clear the old rows before appending.
			this.pageIndex = 0;
			this.autoPaging = false;
			requestUsers(this.pageIndex, this.pageIndex + 49, "down_"
					+ keyword);
		}
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's view tag supplies the user; rows without one ignore the click.
		UserInfo userInfo = (UserInfo) view.getTag();
		if (userInfo != null) {
			IntentHelper.startUserProfile(getContext(), userInfo.getUserId());
		}
	}

	@Override
	public final synchronized void onResult(BusinessResult businessResult) {
		// The indicator task is scheduled on every reply, including replies that are then ignored.
		scheduleRefresh(pullListView);
		// Clearing the flag lets the next pull send a request instead of only rescheduling.
		refreshing = false;
		String kw = getKeyword();
		if (TextUtils.isEmpty(kw)) {
			this.adapter.reset();
		} else {
			// The id has the form prefix_keyword. For example, down_cat gives reqId down and key
			// cat. Splitting at the first underscore keeps keywords that contain underscores
			// whole, so up_a_b gives key a_b.
			int index = businessResult.requestId.indexOf("_");
			String reqId = businessResult.requestId.substring(0, index);
			String key = businessResult.requestId.substring(index + 1);
			// A reply for a keyword other than the current input text is dropped, so a slow reply
			// to an older search cannot overwrite newer results.
			if (businessResult.businessCode == Constants.BUSINESS_CODE_EEARCH_USERS
					&& kw.equals(key)) {
				ServerResponse resp = (ServerResponse) businessResult.data;
				if (resp != null) {
					// A page shorter than the 50 requested marks the end. autoPaging then makes
					// later pull-ups only reschedule until a pull down or a new search resets it.
					if (resp.items.size() < 50) {
						ViewTools.setRefreshLabels(pullListView);
						autoPaging = true;
					}

					if ("down".equals(reqId)) {
						adapter.clear();
					}

					// pageIndex counts the users received so far. After a first page of 50, the
					// next pull up asks for 50 to 99.
					pageIndex += resp.items.size();

					// Each page is sorted before it is appended, so rows are in name order within
					// a page but not across pages.
					Collections.sort(resp.items, new ChineseNameComparator());
					adapter.append(resp.items);
				}
			}
		}
	}

	public final void unregisterListeners() {
		BusinessNotifier.getInstance().removeListener(userListener);
		BusinessNotifier.getInstance().removeListener(relationListener);
	}

	@Override
	public final void onNotify(int eventCode, Object args) {
		// args must be a Long user id; event 16 marks the user followed, any other code clears it.
		// Only visible rows are updated, and only the first match.
		if (listView != null) {
			final long uid = ((Long) args).longValue();
			final boolean like = (eventCode == 16);
			final ListView listView = this.listView;
			int cnt = listView.getChildCount();
			for (int i = 0; i < cnt; i++) {
				View view = listView.getChildAt(i);
				if (view instanceof BuddyCommonListViewItem) {
					final BuddyCommonListViewItem item = (BuddyCommonListViewItem) view;
					final UserInfo userInfo = (UserInfo) view.getTag();
					if (userInfo != null && userInfo.getUserId() == uid) {
						userInfo.setFollowing(like);
						this.adapter.bindLikeState(userInfo, item);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Reads the live text of the search activity's input, not the stored keyword. It returns null
	 * when the view is hosted by any other context, and then the refresh listener sends nothing.
	 */
	final String getKeyword() {
		final Context context = this.getContext();
		if (context instanceof PoSearchActivity) {
			EditText input = ((PoSearchActivity) context).getSearchInput();
			return input.getText().toString();
		}
		return null;
	}
}
