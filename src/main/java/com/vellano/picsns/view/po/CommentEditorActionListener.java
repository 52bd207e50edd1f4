/*
 * Handles the keyboard's send action for the comment input screen. An empty comment shows a tip
 * toast and leaves the screen open. Otherwise the text is returned to the caller as the
 * "extra_comment" extra with RESULT_OK, and the screen closes.
 */
package com.vellano.picsns.view.po;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ToastUtil;

final class CommentEditorActionListener implements TextView.OnEditorActionListener {
    final CommentInputActivity activity;

    CommentEditorActionListener(CommentInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int action, KeyEvent event) {
        // Only the send action is consumed, in both branches. Returning false for other actions
        // lets the editor apply its default handling.
        if (action == EditorInfo.IME_ACTION_SEND) {
            if (TextUtils.isEmpty(activity.commentInput.getText().toString())) {
                ToastUtil.makeText(activity,activity.getString(R.string.comment_empty_tip)).show();
            } else {
                Intent data = new Intent();
                data.putExtra("extra_comment", activity.commentInput.getText().toString());
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
            return true;
        }

        return false;
    }
}
