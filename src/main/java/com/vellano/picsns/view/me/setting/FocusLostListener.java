package com.vellano.picsns.view.me.setting;

import android.view.View;

/**
 * Binds the smiley input to the signature field once it gets focus
 */

final class FocusLostListener implements View.OnFocusChangeListener {
    final PoSettingUserInfoActivity activity;

    FocusLostListener(PoSettingUserInfoActivity settingUserInfoActivity) {
        activity = settingUserInfoActivity;
    }

    /**
     * Acts only when the field gains focus; losing focus leaves the smiley input bound to the
     * signature field.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.smileyInput.bindEditor(activity.signatureInput, false);
            activity.smileyInput.showInput();
        }
    }
}
