/*
 * Click handler that simply finishes the MainActivity it was created with.
 */
package com.vellano.login;

import android.view.View;

final class CancelListener implements View.OnClickListener {
    final MainActivity activity;

    CancelListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
