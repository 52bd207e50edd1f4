/*
 * On confirmation, restarts the main screen with the "easy_exit" task and then closes the dialog.
 */
package com.vellano.picsns.view.me.setting;

import android.content.DialogInterface;

import com.vellano.picsns.util.IntentHelper;

/**
 * Settings Details
 */

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final PoSettingActivity activity;

    ExitConfirmListener(PoSettingActivity poSettingActivity) {
        activity = poSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The restart is requested before dismiss, so the dialog closes only after the intent call
        // returns.
        IntentHelper.restartMainWithTask(activity, "easy_exit");
        dialog.dismiss();
    }
}
