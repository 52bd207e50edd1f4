/*
 * Dialog button listener for the user-info screen that only dismisses the dialog, leaving the
 * activity unchanged.
 */
package com.vellano.picsns.view.me.setting;

import android.content.DialogInterface;

/**
 * Help setting user info
 */

final class UserInfoCancelListener implements DialogInterface.OnClickListener {
    final PoSettingUserInfoActivity activity;

    UserInfoCancelListener(PoSettingUserInfoActivity settingUserInfoActivity) {
        activity = settingUserInfoActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
