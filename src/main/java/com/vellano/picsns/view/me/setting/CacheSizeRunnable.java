/*
 * Computes the size string on whichever thread runs this; only the message delivery moves to the
 * handler's thread.
 */
package com.vellano.picsns.view.me.setting;

import android.os.Message;

import com.vellano.picsns.util.FileUtil;

/**
 * Computes the cache size and posts it to the settings handler
 */

final class CacheSizeRunnable implements Runnable {
    final PoSettingActivity activity;

    CacheSizeRunnable(PoSettingActivity poSettingActivity) {
        activity = poSettingActivity;
    }

    @Override
    public final void run() {
        // obtainMessage reuses a pooled Message already targeted at this handler. What 3 matches
        // the size-result case in CacheSizeHandler.
        Message message = activity.handler.obtainMessage();
        message.what = 3;
        message.obj = FileUtil.formatTotalSize(activity.cacheDirs);
        activity.handler.sendMessage(message);
    }
}
