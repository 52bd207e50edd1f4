/*
 * Treats a window visible frame shorter than the height recorded at first sizing as an open soft
 * keyboard. On a touch down while it is open, the view hides the keyboard of the comment input,
 * resets the input's hint, clears its focus, notifies the listener and consumes the touch.
 */
package com.vellano.picsns.view.feeds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.view.smiley.view.EmojiEditText;
import com.vellano.picsns.util.IntentHelper;

public class InterceptInputScrollView extends ScrollView {
	private int fullHeight;

	private Rect visibleFrame = new Rect();

	public InterceptInputScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InterceptInputScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// fullHeight is recorded only when the view grows from width 0, that is, on its first
		// sizing.
		if (h > oldh) {
			if (oldw == 0) {
				getWindowVisibleDisplayFrame(visibleFrame);
				fullHeight = visibleFrame.height();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:

			getWindowVisibleDisplayFrame(visibleFrame);
			// For example, a full height of 1800 and a visible frame of 1000 counts as the
			// keyboard being open.
			if (visibleFrame.height() < fullHeight) {

				// The context must be an Activity containing feed_comments_input.
				EmojiEditText editText = (EmojiEditText) ((Activity) getContext())
						.findViewById(R.id.feed_comments_input);
				IntentHelper.hideKeyboard(editText);
				editText.setHint(getResources().getString(R.string.feed_comment_hint_def));
				editText.clearFocus();

				if (keyboardListener != null) {
					keyboardListener.refresh();
				}
				return true;
			}

		// With no keyboard open, ACTION_DOWN falls through to the default handling.
		default:
			return super.onInterceptTouchEvent(ev);

		}

	}

	private FeedCallback keyboardListener;

	public final void setKeyboardListener(FeedCallback keyboardListener) {
		this.keyboardListener = keyboardListener;
	}

}
