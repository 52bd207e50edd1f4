/*
 * Click handler that starts the activity's loginWithQq flow; all of the work is in that method.
 */
package com.vellano.login;

import android.view.View;

final class LoginQqListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginQqListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loginWithQq();
    }
}
