/*
 * Click handler that starts the activity's loginWithWeChat flow; all of the work is in that
 * method.
 */
package com.vellano.login;

import android.view.View;

final class LoginWeixinListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginWeixinListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loginWithWeChat();
    }
}
