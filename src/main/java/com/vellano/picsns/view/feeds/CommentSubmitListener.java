/*
 * Submits the comment text when the keyboard's send action fires on the comment field, showing a
 * toast instead when the text is empty; other editor actions are left to default handling.
 */
package com.vellano.picsns.view.feeds;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ToastUtil;

final class CommentSubmitListener implements TextView.OnEditorActionListener {
	final FeedDetailActivity activity;

	CommentSubmitListener(FeedDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		// Starts as handled so a send action with empty text is still consumed; only non-send
		// actions return false.
		boolean handled = true;
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			if (TextUtils.isEmpty(activity.commentInput.getText().toString())) {
				ToastUtil.makeText(activity, activity.getString(R.string.comment_reply_empty)).show();
			} else {
				activity.submitComment(activity.commentInput.getText().toString());
			}
		} else {
			handled = false;
		}
		return handled;
	}
	
}
