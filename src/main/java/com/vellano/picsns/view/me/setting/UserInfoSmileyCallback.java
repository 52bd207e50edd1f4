/*
 * Hides the smiley input on the user-info screen whenever the smiley listener reports a change.
 */
package com.vellano.picsns.view.me.setting;

import com.vellano.picsns.core.view.smiley.view.OnSmileyChangeListener;

/**
 * Help setting user info
 */

final class UserInfoSmileyCallback implements OnSmileyChangeListener {
    final PoSettingUserInfoActivity activity;

    UserInfoSmileyCallback(PoSettingUserInfoActivity settingUserInfoActivity) {
        activity = settingUserInfoActivity;
    }

    @Override
    public final void onChanged() {
        activity.smileyInput.hideInput();
    }
}
