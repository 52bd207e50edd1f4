/*
 * Prepares a new picture file for the camera, closes the photo chooser dialog and starts image
 * capture into that file.
 */
package com.vellano.picsns.view.me.setting;

import android.net.Uri;
import android.view.View;

import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.view.ViewTools;

import java.io.File;

/**
 * Help setting user info
 */

final class AvatarCaptureClickListener implements View.OnClickListener {
    final PoSettingUserInfoActivity activity;

    AvatarCaptureClickListener(PoSettingUserInfoActivity settingUserInfoActivity) {
        activity = settingUserInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        // The URI is stored on the activity before capture starts, so the same URI passed to the
        // camera stays reachable there afterwards.
        activity.photoUri = Uri.fromFile(new File(StoragePaths.newPicPath()));
        ViewTools.dismissSafely(activity.photoDialog);
        IntentHelper.startCaptureImage(activity, activity.photoUri);
    }
}
