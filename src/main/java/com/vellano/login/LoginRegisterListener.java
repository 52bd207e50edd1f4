/*
 * Click handler that opens RegisterOrBindActivity with type 0. LoginActivity stays underneath,
 * because it is not finished.
 */
package com.vellano.login;

import android.content.Intent;
import android.view.View;

final class LoginRegisterListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, RegisterOrBindActivity.class);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }
}
