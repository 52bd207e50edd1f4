/*
 * Click listener that only finishes the upgrade activity, without starting any download.
 */
package com.vellano.picsns.view.me.setting;

import android.view.View;

/**
 * Closes the upgrade screen
 */

final class UpgradeCloseListener implements View.OnClickListener {
    final PoUpgradeActivity activity;

    UpgradeCloseListener(PoUpgradeActivity upgradeActivity) {
        activity = upgradeActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
