/*
 * Layout holding the paster tab strip and its pager, both looked up after inflation. populateTabs
 * prepends a recommendation category, builds one page per category, loads the first page, sizes
 * the tab strip and binds titles and pager to each other. setIndex must be called before
 * populateTabs, since the stored value becomes the recommendation page's id.
 */
package com.vellano.picsns.shop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vellano.picsns.R;
import com.vellano.picsns.shop.tabs.PasterCategory;
import com.vellano.picsns.shop.tabs.PasterRecommendView;
import com.vellano.picsns.view.fragment.ViewPagerTab91;

import java.util.ArrayList;
import java.util.List;

public class PasterMainView extends RelativeLayout {

	/**
	 * 下划线Tab
	 */
	private ViewPagerTab91 tabs;
	/**
	 * 内容切换
	 */
	private PasterTabViewPager viewPager;

	public PasterMainView(Context context) {
		super(context);
	}

	public PasterMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tabs = (ViewPagerTab91) findViewById(R.id.vt);
		viewPager = (PasterTabViewPager) findViewById(R.id.vp);
	}
	private String[] TAB_TITLES;
	/**
	 * Pages in the same order as the categories, including the inserted recommendation entry at
	 * index 0.
	 */
	private ArrayList pageViews = new ArrayList();
	private int index;

	public final void setIndex(int index) {
		this.index = index;
	}

	public final void populateTabs(List categories) {
		// 用作 第一个分类推荐页
		PasterCategory first = new PasterCategory();
		// Id -1 and isChecked true mark the inserted recommendation entry; the loop below chooses
		// the layout by isChecked.
		first.id = -1;
		first.name = getContext().getString(R.string.hot_recommend);
		first.isChecked = true;
		first.isNew = false;
		categories.add(0, first);

		View view = null;
		for (Object x : categories) {
			PasterCategory category = (PasterCategory) x;
			// 推荐页使用单独的布局
			if (category.isChecked) {
				view = View.inflate(getContext(), R.layout.view_recommend_paster, null);
			} else {
				view = View.inflate(getContext(), R.layout.view_category, null);
				// Only category pages carry their category as tag;
				// PasterTabViewPager.refreshCategoryAt reads it to request that category's
				// content.
				view.setTag(category);
			}
			pageViews.add(view);
		}

		// The cast relies on the first entry taking the recommendation layout, which the inserted
		// entry ensures; loadData runs only for this page here.
		PasterRecommendView toInit = (PasterRecommendView) pageViews.get(0);
		toInit.setPageId(index);
		toInit.loadData();
		// 装添加了所有页面的list加入viewPager中
		for (int i = 0; i < pageViews.size(); i++) {
			viewPager.addView((View) pageViews.get(i), new ViewGroup.LayoutParams(-1, -1));
		}

		Drawable imgDrawable = getResources().getDrawable(R.drawable.divider_coffee);
		if (null != imgDrawable) {

			// The tab strip is made as tall as the divider image's intrinsic height.
			int imgHeight = imgDrawable.getIntrinsicHeight();
			ViewGroup.LayoutParams params = tabs.getLayoutParams();
			params.height = imgHeight;
			tabs.setLayoutParams(params);
		}

		TAB_TITLES = new String[categories.size()];
		for (int i = 0; i < categories.size(); i++) {
			PasterCategory category = (PasterCategory) categories.get(i);
			TAB_TITLES[i] = category.name;
		}

		// viewPager绑定tab
		tabs.setTitles(TAB_TITLES);

		tabs.setViewPager(viewPager);
		// 关联tab
		viewPager.setTabView(tabs);

		viewPager.selectPage(0);
	}

	public final PasterTabViewPager getViewPager() {
		return this.viewPager;
	}

}
