/*
 * Checks the pull-to-refresh behaviour of ListGridView by feeding it synthetic touch drags. list()
 * places it in a bare activity with a two-row adapter, gives it a fixed 480x800 size, and records
 * each refresh callback in calls. The test depends on order. A pull down starts a refresh. A
 * second pull while refreshing adds nothing. A pull up fires only after onRefreshComplete has
 * ended the first refresh.
 */
package com.vellano.picsns.core.view.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListGridViewTest {
	/**
	 * Holds "down" or "up" for each refresh callback, in the order they fire.
	 */
	private final List<String> calls = new ArrayList<String>();

	private ListGridView list() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListGridView view = new ListGridView(activity);
		view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b" }));
		activity.setContentView(view);
		// Measures and lays out the view at an exact 480x800 before any touch is sent.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				calls.add("down");
			}

			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				calls.add("up");
			}
		});
		return view;
	}

	/**
	 * Sends a down, then ten evenly spaced moves 10 ms apart, then an up 120 ms after the start,
	 * all at x=240; for 100 to 500, the moves step by 40 px: 140, 180, and so on up to 500.
	 */
	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 240,
					fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 240, toY, 0));
	}

	@Test
	public void pullingDownAndUpRefreshesUntilComplete() {
		ListGridView view = list();
		view.setMode(PullToRefreshBase.Mode.BOTH);

		// A 400 px downward drag must fire the pull-down callback once and leave the view
		// refreshing.
		drag(view, 100, 500);
		assertEquals("[down]", calls.toString());
		assertTrue(view.isRefreshing());
		drag(view, 100, 500);
		assertEquals("a pull while refreshing starts nothing", 1, calls.size());
		view.onRefreshComplete();
		assertFalse(view.isRefreshing());

		// A 500 px upward drag, from 600 to 100, must fire the pull-up callback.
		drag(view, 600, 100);
		assertEquals("[down, up]", calls.toString());
		view.onRefreshComplete();
		assertFalse(view.isRefreshing());
	}
}
