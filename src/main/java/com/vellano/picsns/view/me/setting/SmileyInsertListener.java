/*
 * Ready callback for the smiley input that binds it to the nickname field with the flag true, then
 * sets MODE_DONE on it.
 */
package com.vellano.picsns.view.me.setting;

import com.vellano.picsns.core.view.smiley.ReadyListener;
import com.vellano.picsns.core.view.smiley.SmileyInput;

/**
 * Binds the smiley input to the nickname field
 */

final class SmileyInsertListener implements ReadyListener {
    final PoSettingUserInfoActivity activity;

    SmileyInsertListener(PoSettingUserInfoActivity settingUserInfoActivity) {
        activity = settingUserInfoActivity;
    }

    @Override
    public final void onReady() {
        activity.smileyInput.bindEditor(activity.nicknameInput, true);
        activity.smileyInput.setMode(SmileyInput.MODE_DONE);
    }
}
