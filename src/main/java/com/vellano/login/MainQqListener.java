/*
 * Click handler on the main screen that delegates to MainActivity.loginWithQq.
 */
package com.vellano.login;

import android.view.View;

final class MainQqListener implements View.OnClickListener {
    final MainActivity activity;

    MainQqListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loginWithQq();
    }
}
