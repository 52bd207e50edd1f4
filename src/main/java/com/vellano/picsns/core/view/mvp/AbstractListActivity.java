/*
 * Base activity for pull-to-refresh grid lists. onCreate runs the subclass hooks in a fixed order:
 * initData, layout, optional loading timer, createListView, then initViews. It then subscribes six
 * business-event listeners, which onDestroy unsubscribes. Pull gestures go to the overridable
 * onPullDown and onPullUp, onRefreshFinished stops the loading timer, and onNotify applies like,
 * unlike, scroll and removal events to the list.
 */
package com.vellano.picsns.core.view.mvp;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessListener;
import com.vellano.picsns.core.business.BusinessNotifier;
import com.vellano.picsns.core.business.EventListener;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.util.RepeatingTimer;
import com.vellano.picsns.view.animation.PageLoadingView;
import com.vellano.picsns.view.discover.view.CommonListGridView;
import com.vellano.picsns.view.discover.view.DiscoverFeaturedCardItem;
import com.vellano.picsns.view.discover.view.DiscoverListAdapter;
import com.vellano.picsns.view.discover.view.DiscoverViewFeaturedTabCardView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 列表Activity
 */
public abstract class AbstractListActivity extends HiActivity implements
		EventListener, ListDataView,
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {
	protected CommonListGridView listView;
	protected RepeatingTimer dataLoader;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntent();
		initData();
		setContentView(2130903040);
		// createLoadingView is called twice, once for this test and once to build the timer, so it
		// must give a non-null view both times for the timer to be made.
		if (createLoadingView() != null) {
			dataLoader = RepeatingTimer.createForView(this,
					createLoadingView());
		}
		// createListView must return a non-null view, because setOnRefreshListener is called on it
		// straight away.
		listView = createListView();
		listView.setOnRefreshListener(this);

		// With pauseOnScroll false and pauseOnFling true, images keep loading while the user drags
		// but pause during flings.
		listView.setScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));

		initViews();

		// One listener per event code. onNotify handles 4, 8, 64 and 128; codes 16 and 32 match no
		// case and are ignored.
		listener4 = new BusinessListener(4,
				this);
		listener8 = new BusinessListener(8,
				this);
		listener16 = new BusinessListener(16,
				this);
		listener32 = new BusinessListener(32,
				this);
		listener64 = new BusinessListener(64,
				this);
		listener128 = new BusinessListener(128,
				this);

		BusinessNotifier.getInstance().addListener(listener4);
		BusinessNotifier.getInstance().addListener(listener8);
		BusinessNotifier.getInstance().addListener(listener16);
		BusinessNotifier.getInstance().addListener(listener32);
		BusinessNotifier.getInstance().addListener(listener64);
		BusinessNotifier.getInstance().addListener(listener128);

		if (dataLoader != null) {
			dataLoader.startDelayed(0L);
		}
	}



	@Override
	protected void onDestroy() {
		// Removes the same instances added in onCreate so the singleton notifier no longer calls
		// back into a destroyed activity.
		BusinessNotifier.getInstance().removeListener(listener4);
		BusinessNotifier.getInstance().removeListener(listener8);
		BusinessNotifier.getInstance().removeListener(listener16);
		BusinessNotifier.getInstance().removeListener(listener32);
		BusinessNotifier.getInstance().removeListener(listener64);
		BusinessNotifier.getInstance().removeListener(listener128);

		if (dataLoader != null) {
			dataLoader.cancel();
		}

		super.onDestroy();
	}

	/**
	 * Kept as fields so onDestroy can remove exactly the listeners that onCreate registered.
	 */
	private BusinessListener listener4, listener8, listener16, listener32,
			listener64, listener128;

	@Override
	public final void onPullDownToRefresh(
			PullToRefreshBase refreshView) {
		onPullDown(refreshView);
	}

	/**
	 * Empty hook; onPullDownToRefresh is final, so subclasses react to a pull-down here.
	 */
	protected void onPullDown(PullToRefreshBase refreshView) {
	}

	@Override
	public final void onPullUpToRefresh(
			PullToRefreshBase refreshView) {
		onPullUp(refreshView);
	}

	protected void onPullUp(PullToRefreshBase refreshView) {
	}

	@Override
	public final void onRefreshFinished() {
		// dataLoader stays null when createLoadingView returned null.
		if (dataLoader != null) {
			dataLoader.stop();
		}
	}

	@Override
	public final void onNotify(int event, Object data) {
		// Events that arrive before the list has child views are dropped, not queued.
		if (listView == null || listView.getChildCount() <= 0) {
			return;
		}
		switch (event) {
		case 4:
			updateFeaturedCards(true, (Post) data);
			break;
		case 8:
			updateFeaturedCards(false, (Post) data);
			break;
		case 128: {// 定位滚屏
			// Data must be an Integer item index, and -1 means no position. Halving and flooring
			// maps the item to its row in the two-column grid: item 5 selects row floor(2.5) = 2.
			int index = (Integer) data;
			if (index != -1) {
				((ListView) listView.getRefreshableView())
						.setSelection((int) Math.floor(index / 2.0));
			}
			break;
		}
		case 64:
			// Data must be a Long. Matching posts are removed from the adapter that createAdapter
			// returns, and the list is told to redraw.
			long userId = (Long) data;
			DiscoverListAdapter adapter = createAdapter();
			if (adapter != null && adapter.getCount() != 0) {
				adapter.removeByLong(userId);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * Scans only the rows attached to the ListView, so off-screen rows keep their old state. In
	 * each featured-card row both cards, 0 and 1, are checked. A card's liked state is set only
	 * when its post id equals the event's id and is above zero.
	 */
	private void updateFeaturedCards(boolean isLiked4Post, Post post) {
		if (post != null && listView != null) {
			int count = ((ListView) listView.getRefreshableView())
					.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = ((ListView) listView.getRefreshableView())
						.getChildAt(i);
				if (view instanceof DiscoverFeaturedCardItem) {
					DiscoverFeaturedCardItem cardItem = (DiscoverFeaturedCardItem) view;
					DiscoverViewFeaturedTabCardView card = cardItem
							.getCard(0);
					Post pst = card.getFeedItem();
					if (pst != null && post.getId() == pst.getId()
							&& pst.getId() > 0L) {
						card.setLiked(isLiked4Post);
					}
					card = cardItem
							.getCard(1);
					pst = card.getFeedItem();
					if (pst != null && post.getId() == pst.getId()
							&& pst.getId() > 0L) {
						card.setLiked(isLiked4Post);
					}
				}
			}
		}
	}

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract CommonListGridView createListView();

	protected abstract PageLoadingView createLoadingView();

	protected abstract DiscoverListAdapter createAdapter();

}
