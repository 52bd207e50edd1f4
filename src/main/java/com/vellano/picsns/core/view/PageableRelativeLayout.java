/*
 * RelativeLayout holding the same paging fields as PageableActivity, plus an init hook that each
 * of the three constructors calls after the superclass constructor.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PageableRelativeLayout extends RelativeLayout {
	public boolean refreshing = false;
	public int pageIndex = 0;
	protected final String directionUp = "up", directionDown = "down";
	public boolean autoPaging = false;

	public PageableRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// init runs inside the constructor, before a subclass's own field initializers, so an
		// override must not depend on subclass fields being set yet.
		init(context);
	}

	public PageableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PageableRelativeLayout(Context context) {
		super(context);
		init(context);
	}

	// Hook for subclasses
	protected void init(Context context) {

	}

}
