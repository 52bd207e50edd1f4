/*
 * Switches from the register screen to the phone login screen and finishes the current one.
 */
package com.vellano.login;

import android.content.Intent;
import android.view.View;

final class ToLoginClickListener implements View.OnClickListener {
    final RegisterOrBindActivity activity;

    ToLoginClickListener(RegisterOrBindActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // Finishing after the start means back from the login screen does not return to this
        // screen.
        activity.finish();
    }
}
