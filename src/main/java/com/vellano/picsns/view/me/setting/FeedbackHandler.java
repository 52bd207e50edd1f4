/*
 * Receives the result code of a feedback submission on the handler's thread. It closes the submit
 * progress dialog first, then toasts thanks for 1 or failure for 2.
 */
package com.vellano.picsns.view.me.setting;

import android.os.Handler;
import android.os.Message;

import com.vellano.picsns.R;
import com.vellano.picsns.core.view.CustomDialog;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.ViewTools;

/**
 * Shows the result of a feedback submission
 */

final class FeedbackHandler extends Handler {
    final PoSettingHelpFeedbackActivity activity;

    FeedbackHandler(PoSettingHelpFeedbackActivity poSettingHelpFeedbackActivity) {
        super();
        activity = poSettingHelpFeedbackActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // This runs for every code, including codes with no case below, so the progress dialog
        // closes once any result arrives.
        ViewTools.dismissSafely(activity.submitDialog);
        switch (message.what) {
            case 1:
                // Constructs a CustomDialog for the activity before showing the thanks toast.
                new CustomDialog(activity);
                ToastUtil.makeText(activity, activity.getString(R.string.feedback_submit_thanks)).show();
                break;
            case 2:
                ToastUtil.makeText(activity, activity.getString(R.string.feedback_submit_failed)).show();
                break;
        }
    }
}
