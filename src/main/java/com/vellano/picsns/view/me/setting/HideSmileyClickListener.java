/*
 * On click, asks the user-info screen's smiley input to show its input. It changes nothing else on
 * the screen.
 */
package com.vellano.picsns.view.me.setting;

import android.view.View;

/**
 * Help setting user info
 */

final class HideSmileyClickListener implements View.OnClickListener {
    final PoSettingUserInfoActivity activity;

    HideSmileyClickListener(PoSettingUserInfoActivity settingUserInfoActivity) {
        activity = settingUserInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.smileyInput.showInput();
    }
}
