/*
 * Click handler on the main screen that delegates to MainActivity.loginWithWeibo.
 */
package com.vellano.login;

import android.view.View;

final class MainWeiboListener implements View.OnClickListener {
    final MainActivity activity;

    MainWeiboListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loginWithWeibo();
    }
}
