/*
 * Adjusts the header's top padding when the smiley panel opens or closes, based on the signature
 * field's line count.
 */
package com.vellano.picsns.view.me.setting;

import com.vellano.picsns.core.view.smiley.PanelVisibilityListener;

/**
 * Shifts the header up by the signature lines beyond the third while the smiley panel is shown
 */

final class SmileyLayoutListener implements PanelVisibilityListener {
    final PoSettingUserInfoActivity activity;

    SmileyLayoutListener(PoSettingUserInfoActivity settingUserInfoActivity) {
        activity = settingUserInfoActivity;
    }

    @Override
    public final void onPanelVisibilityChange(boolean visible) {
        if (visible && activity.signatureInput.hasFocus()) {
            if (activity.signatureInput.getLineCount() > 3) {
                // Each line past three lifts the header by one line height. For example, 5 lines
                // of 40 px gives a top padding of -80.
                int i = (activity.signatureInput.getLineCount() - 3) * activity.signatureInput.getLineHeight();
                activity.headerView.setPadding(0, i * -1, 0, 0);
            }
        } else {
            activity.headerView.setPadding(0, 0, 0, 0);
        }
    }
}
