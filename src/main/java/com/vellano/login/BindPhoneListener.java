/*
 * Click handler that opens RegisterOrBindActivity with type 3, passing the success screen's userId
 * and secretKey (the latter as the "SessionId" extra). It then closes the success screen, so Back
 * does not return to it.
 */
package com.vellano.login;

import android.content.Intent;
import android.view.View;

final class BindPhoneListener implements View.OnClickListener {
    final LoginSuccessActivity activity;

    BindPhoneListener(LoginSuccessActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, RegisterOrBindActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("uid", activity.userId);
        intent.putExtra("SessionId", activity.secretKey);
        activity.startActivity(intent);
        activity.finish();
    }
}
