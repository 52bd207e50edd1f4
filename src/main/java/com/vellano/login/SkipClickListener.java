/*
 * Handles skipping phone binding. Without a session id or a positive user id, it asks the activity
 * to submit the skip; otherwise it goes straight to the login-success screen with the existing
 * user and session.
 */
package com.vellano.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.vellano.login.helper.LoginUtils;

final class SkipClickListener implements View.OnClickListener {
    final RegisterOrBindActivity activity;

    SkipClickListener(RegisterOrBindActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An empty or null sessionId, or a userId of 0 or less, counts as not yet logged in.
        if (TextUtils.isEmpty(activity.sessionId) || activity.userId <= 0) {
            activity.submitBind(true);
        } else {
            Intent intent = LoginUtils.buildLoginSuccessIntent(activity, activity.userId, activity.sessionId);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
