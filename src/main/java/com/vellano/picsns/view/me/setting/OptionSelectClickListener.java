/*
 * Writes the choice selected on the gender wheel dialog into the gender view and closes the wheel.
 */
package com.vellano.picsns.view.me.setting;

import android.view.View;

import com.vellano.picsns.view.ViewTools;

/**
 * Help setting user info
 */

final class OptionSelectClickListener implements View.OnClickListener {
    final PoSettingUserInfoActivity activity;
    private final String[] options;

    OptionSelectClickListener(PoSettingUserInfoActivity settingUserInfoActivity, String options[]) {
        activity = settingUserInfoActivity;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        // The wheel index is used directly into options, so both must list choices in the same
        // order. An index past the end of options throws.
        int i = activity.sexWheelDialog.getSelectedIndex();
        activity.genderView.setText(options[i]);
        ViewTools.dismissSafely(activity.sexWheelDialog);
    }
}
