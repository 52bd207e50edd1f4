/*
 * Click handler that starts the activity's loginWithWeibo flow; all of the work is in that method.
 */
package com.vellano.login;

import android.view.View;

final class LoginWeiboListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginWeiboListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loginWithWeibo();
    }
}
