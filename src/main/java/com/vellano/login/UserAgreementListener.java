/*
 * Opens the agreement page by its class name and has no compile-time link to it.
 * RegisterUserAgreementListener reuses this behavior.
 */
package com.vellano.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class UserAgreementListener implements View.OnClickListener {
    final Activity activity;

    UserAgreementListener(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 用户协议页面由宿主应用提供
        Intent intent = new Intent();
        // If no activity of that name is declared in the app, startActivity throws
        // ActivityNotFoundException.
        intent.setClassName(activity, "com.vellano.picsns.PoAgreementActivity");
        activity.startActivity(intent);
    }
}
