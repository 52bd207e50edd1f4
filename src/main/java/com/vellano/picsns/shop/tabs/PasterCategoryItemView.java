/*
 * Shows one paster category as a titled, paged grid with a row of page dots underneath.
 * bindCategory splits the category's pasters into pages of twelve, adds one PasterPageView per
 * page to the pager and rebuilds the dots. selectIndicator recolours those dots for a given page,
 * and the tab listener installed on the pager receives this view. onFinishInflate must have run
 * first, because bindCategory uses the child views and the list it sets up.
 */
package com.vellano.picsns.shop.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 贴纸分类Item
 * 
 */
public class PasterCategoryItemView extends RelativeLayout {
	private TextView titleText;
	private PasterViewPager pager;
	private LinearLayout indicatorLayout;

	private Context context;
	PasterTitleBarListener listener;
	/**
	 * Holds the dot ImageViews in page order, so a list position equals the page index passed to
	 * selectIndicator.
	 */
	ArrayList indicators;
	private int pageCount;

	public PasterCategoryItemView(Context context) {
		super(context);
		this.context = context;
	}

	public PasterCategoryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PasterCategoryItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.titleText = (TextView) findViewById(R.id.title_text);
		this.pager = (PasterViewPager) findViewById(R.id.page);
		this.indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
		indicators = new ArrayList(4);
		indicators.trimToSize();
	}

	public final void bindCategory(final PasterCategory category, int index) {

		titleText.setText(category.name);
		int size = category.pasters.size();
		// Pages hold twelve pasters, rounded up: 25 pasters give ceil(25/12) = 3 pages, 24 give 2,
		// and an empty category gives 0 pages and no dots.
		pageCount = (int) Math.ceil(size * 1.0 / 12);
		pager.removeAllViews();
		pager.clearPages();
		pager.setCurrentPage(index);
		for (int j = 0; j < pageCount; j++) {
			PasterPageView pasterPageView = new PasterPageView(context);
			pasterPageView.setGrid(
					4,
					ScreenUtil.dpToPx(context, 8f),
					R.drawable.paster_selector_bg);
			int begin = j * 12;
			// The last page is cut off at size: with 25 pasters, page 2 gets subList(24, 25),
			// which holds a single item.
			int end = begin + 12;
			if (size < end) {
				end = size;
			}
			// The tag is a subList view over category.pasters rather than a copy.
			pasterPageView.setTag(category.pasters.subList(begin, end));
			pager.addView(pasterPageView);
		}
		pager.setOnTabSelectListener(new PasterCategoryItemListener(this, category));
		indicators.clear();
		indicatorLayout.removeAllViews();
		// Dots start hidden and are shown only for two or more pages; a single page gets none,
		// which leaves indicators empty so that selectIndicator does nothing.
		indicatorLayout.setVisibility(View.GONE);
		LinearLayout.LayoutParams indicatorLp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// All dots share this one LayoutParams with 6dp margins on each side.
		indicatorLp.leftMargin = ScreenUtil.dpToPx(context, 6f);
		indicatorLp.rightMargin = ScreenUtil.dpToPx(context, 6f);
		if (pageCount > 1) {
			for (int j = 0; j < pageCount; j++) {
				ImageView imageView = new ImageView(context);
				imageView
						.setBackgroundResource(R.drawable.paster_indicator_white);
				imageView.setLayoutParams(indicatorLp);
				if (j == index) {
					imageView
							.setBackgroundResource(R.drawable.paster_indicator_black);
				}
				indicators.add(imageView);
				indicatorLayout.addView(imageView);
			}
			indicatorLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 高亮当前页的指示点
	 */
	final void selectIndicator(int index) {
		// Every dot is reset, so exactly one dot is black when index is in range and none is black
		// when it is not.
		for (int j = 0; j < indicators.size(); j++) {
			if (j == index) {
				((ImageView) indicators.get(j))
						.setBackgroundResource(R.drawable.paster_indicator_black);
			} else {
				((ImageView) indicators.get(j))
						.setBackgroundResource(R.drawable.paster_indicator_white);
			}
		}
	}

	public final void setListener(PasterTitleBarListener listener) {
		this.listener = listener;
	}

}
