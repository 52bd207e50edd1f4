/*
 * Copies a fixed Chinese-text string to the clipboard on long press and shows a toast only if the
 * copy succeeded.
 */
package com.vellano.picsns.view.me.setting;

import android.view.View;

import com.vellano.picsns.R;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.ToastUtil;

/**
 * Copies a contact entry of the about screen on long click
 */

final class AboutThirdLongClickListener implements View.OnLongClickListener {
    final PoSettingAboutActivity activity;

    AboutThirdLongClickListener(PoSettingAboutActivity settingAboutActivity) {
        activity = settingAboutActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        // No toast appears on failure, because the toast depends on copyToClipboard returning
        // true.
        if (IntentHelper.copyToClipboard(activity, "示例账号")) {
            ToastUtil.makeText(activity, activity.getString(R.string.already_copy_this)).show();
        }
        // False leaves the long press unconsumed, so a click listener on the same view also fires
        // on release.
        return false;
    }
}
