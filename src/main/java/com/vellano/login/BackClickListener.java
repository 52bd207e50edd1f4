/*
 * Closes the register-or-bind screen when its back control is tapped, by finishing the activity it
 * was built with; no result is passed back.
 */
package com.vellano.login;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final RegisterOrBindActivity activity;

    BackClickListener(RegisterOrBindActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
