/*
 * Featured discover tab page. On inflation it builds a DiscoverBasicView list under the header and
 * hands it a callback object built with this page. The container drives it through TabPage calls:
 * setContainerListener creates the repeating loader, setData starts it, shows the page and sends
 * analytics events, onSelected scrolls to the top, onRefresh reloads, and onDestroy cancels the
 * loader and unregisters the list's listeners. Tab event 128 moves the list selection.
 */
package com.vellano.picsns.view.discover;

import com.vellano.login.helper.LoginUtils;
import com.analytics.sdk.stat.event.AnalyticsTracker;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.core.view.PageableRelativeLayout;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.ClickUtil;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.RepeatingTimer;
import com.vellano.picsns.view.ContainerListener;
import com.vellano.picsns.view.PoViewContainer;
import com.vellano.picsns.view.TabPage;
import com.vellano.picsns.view.discover.view.DiscoverBasicView;
import com.vellano.picsns.view.discover.view.DiscoverViewListener;

/*
 * discover view
 */
public class DiscoverView extends PageableRelativeLayout implements
		OnItemClickListener, TabPage {

	private float downX;
	private float downY;
	private float lastTouchY;
	private float touchSlop;
	private DiscoverBasicView basicView;
	private boolean moved;
	/**
	 * Built when the field is initialized, with this page, then handed to the list in
	 * onFinishInflate.
	 */
	private DiscoverViewListener basicListener = new DiscoverViewListenerImpl(this);
	RepeatingTimer loader;

	public DiscoverView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DiscoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiscoverView(Context context) {
		super(context);
	}

	@Override
	protected final void init(Context context) {
		super.init(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Inflated without a parent. Only its child with the avatar id is used, as the list's
		// empty view.
		View emptyView = LayoutInflater.from(getContext()).inflate(
				R.layout.view_refresh_empty, null);
		Tag tag = new Tag();
		tag.setId(-100L);
		basicView = DiscoverBasicView.create(getContext(), tag);
		basicView.setEmptyView(emptyView.findViewById(R.id.avatar));
		// The list fills the page below the header, whose right button opens search.
		HeaderView header = (HeaderView) findViewById(R.id.discover_header);
		header.setTitle(getContext().getString(R.string.featured));
		header.setRightIcon(R.drawable.btn_search);
		header.setHeaderClickListener(this);
		// -1 is MATCH_PARENT on both sides, and the BELOW rule keeps the list from overlapping the
		// header.
		LayoutParams params = new LayoutParams(-1, -1);
		params.addRule(BELOW, R.id.discover_header);
		basicView.setLayoutParams(params);
		basicView.initData();
		basicView.setCallback(basicListener);
		addView(basicView);
	}

	@Override
	public final void onItemClick(View view, int position) {
		// Only header position 2 opens search. The checks short-circuit left to right, so the
		// login check runs only when the click is not a rapid repeat. Search and its analytics
		// event run only when both checks pass.
		if (position == 2 && !ClickUtil.isFastClick()
				&& IntentHelper.ensureLoggedIn(view.getContext())) {
			IntentHelper.startSearch(getContext());
			HiAnalytics.submitEvent(getContext(), "1005090");
		}
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onDestroy() {
		// loader is null if setContainerListener never ran or ran with a non-Activity context, so
		// every use of it checks for null.
		if (loader != null) {
			loader.cancel();
		}
		if (basicView != null) {
			basicView.unregisterListeners();
		}
	}

	@Override
	public final void onShow() {
	}

	@Override
	public final void setData(Object data) {
		if (loader != null) {
			loader.start();
		}
		setVisibility(View.VISIBLE);
		HiAnalytics.submitEvent(getContext(), "1001100", "sy");
		AnalyticsTracker.trackEvent(getContext(), SessionPrefs.getToken(), 41020101,
				null, null, 0);
	}

	@Override
	public final void onHide() {
		setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onSelected() {
		if (this.basicView != null) {
			this.basicView.scrollToTop();
		}
	}

	@Override
	public final String getTabKey() {
		return "discover";
	}

	@Override
	public final void onTabEvent(int event, Object data) {
		switch (event) {
		case 128:
			int position = ((Integer) data).intValue();
			if (position != -1) {
				// Moves the selection only while this page is visible. The row is ceil((position +
				// 1) / 2): position 0 gives 1, position 3 gives 2 and position 4 gives 3, so each
				// pair of positions shares one row.
				if ((getVisibility() == View.VISIBLE) && basicView != null) {
					((AdapterView<?>) basicView.getRefreshView()
							.getRefreshableView())
							.setSelection((int) Math.ceil((position + 1) / 2.0D));
				}
			}
			break;
		}
	}

	/*
	 * Shows the empty tip of the list when it has no data.
	 */
	static void updateEmptyTip(DiscoverView view, DiscoverBasicView basicView) {
		// Acts only when the adapter has no items and the empty view is a TextView. Network
		// availability picks the tip text and its top drawable, and the adapter is notified in
		// both cases.
		if (basicView != null && basicView.isAdapterEmpty()) {
			View tipView = basicView.getEmptyView();
			if (tipView != null && tipView instanceof TextView) {
				TextView tipText = (TextView) tipView;
				tipText.setVisibility(View.VISIBLE);
				if (LoginUtils.isNetworkAvailable(view.getContext())) {
					tipText.setText(2131099945);
					tipText.setCompoundDrawablesWithIntrinsicBounds(0, 2130837610, 0, 0);
					basicView.notifyAdapterChanged();
				} else {
					tipText.setText(2131099938);
					tipText.setCompoundDrawablesWithIntrinsicBounds(0, 2130837607, 0, 0);
					basicView.notifyAdapterChanged();
				}
			}
		}
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Action 0 is ACTION_DOWN and 2 is ACTION_MOVE, and the deltas are measured from the most
		// recent down point. The event is always passed to the superclass, so this tracking does
		// not consume touches.
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		float deltaX = Math.abs(x - downX);
		float deltaY = Math.abs(y - downY);
		switch (action) {
		default:
			break;
		case 0:
			downX = x;
			downY = y;
			moved = false;
			break;
		case 2:
			if (deltaX < deltaY) {
				if (deltaY >= touchSlop) {
					moved = false;
				}
			}
			break;
		}
		lastTouchY = y;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public final void setContainerListener(ContainerListener containerListener) {
		// RepeatingTimer is created from an Activity, so with any other context loader stays null.
		if (getContext() instanceof Activity) {
			loader = RepeatingTimer.create((Activity) getContext(),
					containerListener);
		}
	}

	public static void inflateInto(Context context, PoViewContainer container) {
		// Inflating with a parent attaches the layout to the container, so the page root can be
		// found through the container right after.
		inflate(context, R.layout.layout_discover_page, container);
		DiscoverView pageView = (DiscoverView) container
				.findViewById(R.id.discover_page_root);
		pageView.setLayoutParams(new LayoutParams(-1, -1));
		container.addPage(pageView);
	}

	@Override
	public final void onRefresh() {
		if (basicView != null) {
			basicView.refresh(true);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
	}
}
