/*
 * Shows the featured tab's card, which reuses DiscoverViewOtherTabCardView but always measures its
 * image as a square.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.util.AttributeSet;

import com.vellano.picsns.model.Post;

/**
 * 精选Tab的卡片视图. 区别于{@link DiscoverViewOtherTabCardView}的就是它的图片固定按1:1显示
 */
public class DiscoverViewFeaturedTabCardView extends
		DiscoverViewOtherTabCardView {

	public DiscoverViewFeaturedTabCardView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public DiscoverViewFeaturedTabCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiscoverViewFeaturedTabCardView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// These are set before every measure because the parent's bind overwrites them with the
		// post's own size; with both at 1, the image height equals its measured width.
		ratioWidth = 1;// 图片比例固定为1:1
		ratioHeight = 1;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public final void bind(final int pos, final Post feedItem,
			String feedSource) {
		super.bind(pos, feedItem, feedSource);
	}
}
