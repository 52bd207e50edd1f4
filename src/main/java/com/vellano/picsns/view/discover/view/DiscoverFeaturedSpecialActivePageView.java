/*
 * One page of the active-tag pager: a row of three equally weighted image cells with a 10 dp gap
 * between them, each one filled or hidden by bindItems.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.ScreenUtil;

public class DiscoverFeaturedSpecialActivePageView extends LinearLayout {

	/**
	 * Static, so all pages share it; each setup overwrites it with 10 dp in pixels.
	 */
	private static int pageMargin = 5;
	private DiscoverFeaturedActiveImageView[] imageViews;


	public DiscoverFeaturedSpecialActivePageView(Context context) {
		super(context);
		setup();
	}

	public DiscoverFeaturedSpecialActivePageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}
	
	private void setup() {
		imageViews = new DiscoverFeaturedActiveImageView[3];
		pageMargin = ScreenUtil.dpToPx(getContext(), 10f);
		// Example: a 1080 px screen at density 3 with no padding gives (1080 - 60) / 3 = 340 px,
		// which each cell uses as its height.
		int width = (ScreenUtil.getScreenWidth(getContext())-getPaddingLeft()
				-getPaddingRight()-pageMargin*2)/3;
		for(int i=0; i<3; i++) {
			imageViews[i] = new DiscoverFeaturedActiveImageView(getContext());
			LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, width , 1);
			if(i>0) {
				lp.leftMargin = pageMargin;
			}
			addView(imageViews[i], lp);
		}
	}

	final boolean bindItems(Tag data1, Tag data2, Tag data3) {
		// A null tag hides its slot, so the last page shows fewer cells when the item count is not
		// a multiple of three.
		if(null==data1) {
			imageViews[0].setVisibility(GONE);
		} else {
			imageViews[0].setVisibility(VISIBLE);
			imageViews[0].setData(data1);
		}
		if(null==data2) {
			imageViews[1].setVisibility(GONE);
		} else {
			imageViews[1].setVisibility(VISIBLE);
			imageViews[1].setData(data2);
		}
		if(null==data3) {
			imageViews[2].setVisibility(GONE);
		} else {
			imageViews[2].setVisibility(VISIBLE);
			imageViews[2].setData(data3);
		}
		return true;
	}

}
