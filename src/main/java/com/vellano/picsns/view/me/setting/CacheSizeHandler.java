/*
 * Handles two message codes on the handler's thread. A size result (3) updates the size label and
 * may start a pending clear; a clear-finished signal (4) resets the screen and toasts.
 */
package com.vellano.picsns.view.me.setting;

import android.os.Handler;
import android.os.Message;

import com.vellano.picsns.util.ToastUtil;

/**
 * Shows the computed cache size (what 3) and the end of cache clearing (what 4)
 */

final class CacheSizeHandler extends Handler {
    final PoSettingActivity activity;

    CacheSizeHandler(PoSettingActivity poSettingActivity) {
        super();
        activity = poSettingActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                return;

            case 3:
                activity.stopCacheLoading();
                String s = (String) message.obj;
                // Only text carrying a KB, MB or GB unit is shown. Null or anything else, for
                // example "512B", gets the no-cache label and a state reset.
                if (s != null && (s.contains("KB") || s.contains("MB") || s.contains("GB"))) {
                    activity.versionText.setText(s);
                } else {
                    activity.versionText.setText("无缓存");
                    activity.resetCacheState();
                }
                // A clear flagged while the size was being computed starts only now, after the
                // label is set.
                if (activity.clearing) {
                    activity.startClearCache();
                }
                return;

            // Breaks into the shared tail below. Case 3 returns before reaching it, and unknown
            // codes return at once.
            case 4:
                activity.finishClearing();
                break;
        }
        if (activity.clearDialog != null && activity.clearDialog.isShowing()) {
            activity.clearDialog.dismiss();
        }
        activity.versionText.setText("无缓存");
        activity.resetCacheState();
        ToastUtil.makeText(activity, "缓存清理完毕").show();
    }
}
