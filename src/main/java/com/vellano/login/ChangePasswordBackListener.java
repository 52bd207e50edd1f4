/*
 * Click handler that finishes the ChangePasswordActivity it was created with, leaving its result
 * unset.
 */
package com.vellano.login;

import android.view.View;

final class ChangePasswordBackListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordBackListener(ChangePasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
