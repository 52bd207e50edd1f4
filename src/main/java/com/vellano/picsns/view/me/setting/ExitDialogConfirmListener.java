/*
 * On confirmation, closes the dialog and then finishes the user-info screen.
 */
package com.vellano.picsns.view.me.setting;

import android.content.DialogInterface;

/**
 * Help setting user info
 */

final class ExitDialogConfirmListener implements DialogInterface.OnClickListener {
    final PoSettingUserInfoActivity activity;

    ExitDialogConfirmListener(PoSettingUserInfoActivity settingUserInfoActivity) {
        activity = settingUserInfoActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dismissing before finish keeps the dialog's window from outliving its finishing
        // activity.
        dialogInterface.dismiss();
        activity.finish();
    }
}
