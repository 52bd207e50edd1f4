/*
 * Opens the phone-number LoginActivity and finishes MainActivity, so Back from the login screen
 * does not return here.
 */
package com.vellano.login;

import android.content.Intent;
import android.view.View;

final class MainPhoneLoginListener implements View.OnClickListener {
    final MainActivity activity;

    MainPhoneLoginListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
