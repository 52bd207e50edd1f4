/*
 * Dialog button listener for the settings screen that only dismisses the dialog, leaving the
 * activity unchanged.
 */
package com.vellano.picsns.view.me.setting;

import android.content.DialogInterface;

/**
 * Settings Details
 */

final class SettingCancelListener implements DialogInterface.OnClickListener {
    final PoSettingActivity activity;

    SettingCancelListener(PoSettingActivity poSettingActivity) {
        activity = poSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
