/*
 * Top section of the featured feed, holding the active-tag view, the banner and two entry buttons.
 * Which parts are shown is kept as bits in flags. refresh fetches the active tags and loads the
 * banner, and clicks open the poster screen or the news screen.
 */
package com.vellano.picsns.view.discover.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.shop.PoPasterActivity;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.view.discover.mvp.DiscoverNewActivity;

/**
 * 首页置顶view
 *
 */
public class DiscoverFeaturedSpacialFirstView extends RelativeLayout implements View.OnClickListener {

	private DiscoverFeaturedSpacialActiveView activeView;
	private DiscoverFeaturedSpacialBannerView bannerView;
	public FeaturedFirstViewCallback listener = new FeaturedFirstViewListener(this);
	/**
	 * Bit 0x2 marks the active view as shown and bit 0x4 the banner; init sets both.
	 */
	private int flags;

	public DiscoverFeaturedSpacialFirstView(Context context) {
		super(context);
		init();
	}

	public DiscoverFeaturedSpacialFirstView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public DiscoverFeaturedSpacialFirstView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		flags = 0x0;
		setActiveFlag(true);
		setBannerFlag(true);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bannerView = (DiscoverFeaturedSpacialBannerView) findViewById(R.id.i1f_banner_view);
		activeView = (DiscoverFeaturedSpacialActiveView) findViewById(R.id.ra_active_view);
		// init ran while activeView was still null, so its visibility is applied only now, by
		// setting the stored flags again.
		setActiveFlag(hasActiveFlag());
		setBannerFlag(hasBannerFlag());
		activeView.reset();
		findViewById(R.id.activepark).setOnClickListener(this);
		findViewById(R.id.infomation).setOnClickListener(this);
	}
	
	// 广告
	private void setBannerFlag(boolean flag) {
		// The bit is toggled by XOR only when it differs, so setting an unchanged value leaves
		// flags as they are.
		if (hasBannerFlag()!=flag) {
			flags ^= 0x4;
		}
	}
	
	private boolean hasBannerFlag() {
		return (flags & 0x4)==0x4;
	}
	
	// 喇叭
	private void setActiveFlag(boolean flag) {
		if (hasActiveFlag()!=flag) {
			flags ^= 0x2;
		}
		if (null!=activeView) {
			// Only the active view's visibility follows its flag; before inflation there is no
			// view to change.
			activeView.setVisibility(flag ? VISIBLE : GONE);
		}
	}
	
	private boolean hasActiveFlag() {
		return (flags & 0x2)==0x2;
	}
	
	public final void refresh(boolean onlyCache) {
		if(null!=activeView) {			
			activeView.requestData(onlyCache);
		}
		if(null!=bannerView) {
			// The banner loads once per instance, so later refreshes only request the active tags
			// again.
			bannerView.load();
		}
	}

	@Override
	public void onClick(View v) {
		 if (v.getId() == R.id.activepark) {
			if (IntentHelper.ensureLoggedIn(getContext())) {
				Intent intent = new Intent(getContext(), PoPasterActivity.class);
				((Activity)getContext()).startActivityForResult(intent, 2);
				HiAnalytics.submitEvent(getContext(), "1010100", "tzk");
				HiAnalytics.submitEvent(getContext(), "1012100", "sy");
			}
		} else if (v.getId() == R.id.infomation) {
			Intent intent = new Intent(getContext(), DiscoverNewActivity.class);
			getContext().startActivity(intent);
			HiAnalytics.submitEvent(getContext(), "1010100", "zx");
		}
	}

}
