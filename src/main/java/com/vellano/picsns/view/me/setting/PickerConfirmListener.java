/*
 * Confirms the location wheel by copying its selected text into the location view, then closes the
 * wheel.
 */
package com.vellano.picsns.view.me.setting;

import android.view.View;

import com.vellano.picsns.view.ViewTools;

/**
 * Help setting user info
 */

final class PickerConfirmListener implements View.OnClickListener {
    final PoSettingUserInfoActivity activity;

    PickerConfirmListener(PoSettingUserInfoActivity settingUserInfoActivity) {
        activity = settingUserInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        // The text is read before dismissSafely, while the wheel still holds its selection.
        activity.locationView.setText(activity.locationWheelDialog.getSelectedText());
        ViewTools.dismissSafely(activity.locationWheelDialog);
    }
}
