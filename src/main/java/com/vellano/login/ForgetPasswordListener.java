/*
 * Click handler that opens RegisterOrBindActivity with type 2. The login screen is not finished,
 * so Back returns to it.
 */
package com.vellano.login;

import android.content.Intent;
import android.view.View;

final class ForgetPasswordListener implements View.OnClickListener {
    final LoginActivity activity;

    ForgetPasswordListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, RegisterOrBindActivity.class);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }
}
