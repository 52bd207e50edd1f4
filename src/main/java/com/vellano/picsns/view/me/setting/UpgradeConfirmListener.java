/*
 * On confirm, starts the APK download from the upgrade screen's version name, remote version code
 * and URL, then closes the screen.
 */
package com.vellano.picsns.view.me.setting;

import android.view.View;

import com.vellano.picsns.core.net.upgrade.UpgradeChecker;

/**
 * Starts the upgrade download and closes the upgrade screen
 */

final class UpgradeConfirmListener implements View.OnClickListener {
    final PoUpgradeActivity activity;

    UpgradeConfirmListener(PoUpgradeActivity upgradeActivity) {
        activity = upgradeActivity;
    }

    @Override
    public final void onClick(View view) {
        UpgradeChecker.downloadApk(activity, activity.versionName, activity.remoteVersionCode, activity.apkUrl);
        // finish comes after downloadApk, so the activity fields are read while the screen is
        // still open.
        activity.finish();
    }
}
