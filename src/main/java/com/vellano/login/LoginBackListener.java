/*
 * Routes the back button through onBackPressed, so the activity's own Back handling applies
 * instead of a direct finish.
 */
package com.vellano.login;

import android.view.View;

final class LoginBackListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginBackListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
