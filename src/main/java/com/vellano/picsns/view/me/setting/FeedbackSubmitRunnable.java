/*
 * Submits feedback through the activity's feedbackHelper with the content and contact captured at
 * construction, then posts the outcome code.
 */
package com.vellano.picsns.view.me.setting;

import android.os.Message;

/**
 * Submits feedback and reports success (1) or failure (2) to the activity handler
 */

final class FeedbackSubmitRunnable implements Runnable {
    final PoSettingHelpFeedbackActivity activity;
    private final String content;
    private final String contact;

    FeedbackSubmitRunnable(PoSettingHelpFeedbackActivity poSettingHelpFeedbackActivity, String content, String contact) {
        activity = poSettingHelpFeedbackActivity;
        this.content = content;
        this.contact = contact;
    }

    @Override
    public final void run() {
        // A destroyed activity gets no submission and no message, so FeedbackHandler does not run
        // for this attempt.
        if (!activity.destroyed) {
            boolean success = activity.feedbackHelper.submit(content, contact);
            Message message = new Message();
            if (success) {
                // FeedbackHandler maps 1 and 2 to the thanks and failure toasts.
                message.what = 1;
            } else {
                message.what = 2;
            }
            activity.handler.sendMessage(message);
        }
    }
}
