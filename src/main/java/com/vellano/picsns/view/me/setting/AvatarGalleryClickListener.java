/*
 * Closes the photo chooser dialog and starts picking an image, passing 10 to startPickImage.
 */
package com.vellano.picsns.view.me.setting;

import android.view.View;

import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.view.ViewTools;

/**
 * Help setting user info
 */

final class AvatarGalleryClickListener implements View.OnClickListener {
    final PoSettingUserInfoActivity activity;

    AvatarGalleryClickListener(PoSettingUserInfoActivity settingUserInfoActivity) {
        activity = settingUserInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        // The chooser dialog is dismissed first, so it is not left open behind the picker.
        ViewTools.dismissSafely(activity.photoDialog);
        IntentHelper.startPickImage(activity, 10);
    }
}
