/*
 * Builds a vertical, scrollable column of category tabs and keeps one of them highlighted and
 * scrolled into view. setCategories replaces every tab with one TextView per PasterCategory. Each
 * tab is tagged with its category id and position and gets a click listener that holds this bar,
 * and then the first tab is selected. selectTab recolours every tab and scrolls the ScrollView
 * when the chosen tab lies outside the visible range.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸类型菜单条
 * 
 */
public class PasterCategoryTitleBar extends FrameLayout {

	private Context context;

	private ScrollView scrollView;

	private LinearLayout contentLayout;

	private View divider;

	/**
	 * Tabs in the order of the list given to setCategories, so a position passed to selectTab
	 * indexes both lists.
	 */
	private ArrayList tabViews;

	PasterPositionListener listener;

	/**
	 * These two rects are filled again on each selectTab call rather than allocated each time.
	 */
	private Rect scrollRect = new Rect();
	private Rect tabRect = new Rect();

	public PasterCategoryTitleBar(Context context) {
		super(context);
		this.context = context;
	}

	public PasterCategoryTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		divider = findViewById(R.id.divider);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		tabViews = new ArrayList(8);
		tabViews.trimToSize();
	}

	/**
	 * 设置分类菜单
	 */
	public final void setCategories(final List pasters) {
		contentLayout.removeAllViews();
		tabViews.clear();
		// All tabs share this one LayoutParams with 8dp top and bottom margins.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(0,
				ScreenUtil.dpToPx(context, 8f), 0,
				ScreenUtil.dpToPx(context, 8f));
		for (int i = 0; i < pasters.size(); i++) {
			TextView tabView = new TextView(context);
			String name = ((PasterCategory) (pasters.get(i))).name;
			// A label shows at most the first two characters of the name; a null or empty name
			// gives an empty tab.
			String tag = "";
			if (!TextUtils.isEmpty(name)) {
				if (name.length() >= 2) {
					tag = name.substring(0, 2);
				} else {
					tag = name;
				}
			}
			tabView.setText(tag);
			tabView.setGravity(Gravity.CENTER_VERTICAL);
			tabView.setPadding(ScreenUtil.dpToPx(context, 7f), ScreenUtil
					.dpToPx(context, 6f), 0, ScreenUtil.dpToPx(context,
					6f));
			tabView.setTag(R.id.paster_tag_category_id,
					((PasterCategory) (pasters.get(i))).id);
			// Each tab carries both its category id and its position, stored under separate tag
			// ids.
			tabView.setTag(R.id.paster_tag_position, Integer.valueOf(i));
			tabView.setLayoutParams(lp);
			contentLayout.addView(tabView);
			tabViews.add(tabView);
			tabView.setOnClickListener(new PasterTitleBarClickListener(this));
		}
		// With an empty list, selectTab finds no tabs and only the divider is shown.
		selectTab(0);
		divider.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置选中项
	 */
	public final void selectTab(int index) {
		for (int i = 0; i < tabViews.size(); i++) {
			if (i == index) {
				scrollView.getHitRect(scrollRect);
				int scrollY = scrollView.getScrollY();
				TextView curTabV = (TextView) tabViews.get(index);
				curTabV.getHitRect(tabRect);
				int tabH = curTabV.getMeasuredHeight();
				// The margin is three tab heights, so the tab does not end up at the very edge;
				// before layout the measured height is 0, and the scroll then stops exactly at the
				// tab's edge.
				tabH *= 3;
				// Tab above the visible range: with scrollRect.top 0, scrollY 300, a tab top of
				// 200 and a height of 40, dy = 300 + 0 - 200 + 120 = 220, so the view scrolls up
				// by 220.
				if (tabRect.top < scrollRect.top + scrollY) {
					int dy = scrollY + scrollRect.top - tabRect.top + tabH;
					scrollView.smoothScrollBy(0, dy * -1);
				} else if (tabRect.bottom > scrollRect.bottom + scrollY) {
					int dy = tabRect.bottom - (scrollRect.bottom + scrollY)
							+ tabH;
					scrollView.smoothScrollBy(0, dy);
				}
				((TextView) (tabViews.get(i))).setTextColor(0xB2000000);
				((TextView) (tabViews.get(i)))
						.setBackgroundResource(R.drawable.paster_tab_selected);
			} else {
				((TextView) (tabViews.get(i))).setTextColor(0x4Cffffff);
				((TextView) (tabViews.get(i)))
						.setBackgroundResource(R.drawable.paster_tab_unselect);
			}
		}
	}

	public final void setListener(PasterPositionListener listener) {
		this.listener = listener;
	}

}
