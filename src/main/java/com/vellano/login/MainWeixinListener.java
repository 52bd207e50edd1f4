/*
 * Click handler on the main screen that delegates to MainActivity.loginWithWeChat.
 */
package com.vellano.login;

import android.view.View;

final class MainWeixinListener implements View.OnClickListener {
    final MainActivity activity;

    MainWeixinListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loginWithWeChat();
    }
}
