package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that reads the soft keyboard from its own height: shrinking by more than a
 * quarter means the keyboard came up, growing back means it went down.
 */
public class KeyboardRelativeLayout extends RelativeLayout {
	private SlideListener listener;

	public KeyboardRelativeLayout(Context context) {
		super(context);
	}

	public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setKeyboardListener(SlideListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener == null || oldh == 0 || w != oldw) {
			return;
		}
		if (oldh - h > oldh / 4) {
			listener.onSlide(true, oldh - h);
		} else if (h - oldh > h / 4) {
			listener.onSlide(false, 0);
		}
	}
}
