/*
 * Click handler that closes the LoginSuccessActivity it was created with and starts no other
 * screen.
 */
package com.vellano.login;

import android.view.View;

final class BindPhoneBackListener implements View.OnClickListener {
    final LoginSuccessActivity activity;

    BindPhoneBackListener(LoginSuccessActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
