/*
 * Watches each touch on its way to the children without claiming it. On the first finger down of a
 * gesture it hides the soft keyboard for this window and notifies the listener.
 */
package com.vellano.picsns.core.view.smiley.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * A layout that, when touched, closes the soft keyboard and tells its listener, so the smiley
 * input can close too.
 */
public class HideKeyboardLinearLayout extends LinearLayout {
	private OnSmileyChangeListener listener;

	public HideKeyboardLinearLayout(Context context) {
		super(context);
	}

	public HideKeyboardLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSmileyChangeListener(OnSmileyChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN acts, so a tap or drag triggers this once per gesture, not on each
		// move.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
			// The listener is optional; with none set, only the keyboard is hidden.
			if (listener != null) {
				listener.onChanged();
			}
		}
		// Passing on the superclass result leaves the touch with the children as usual.
		return super.onInterceptTouchEvent(ev);
	}
}
