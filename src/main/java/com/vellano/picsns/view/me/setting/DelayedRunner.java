/*
 * Wraps a runnable in a what-1000 message for one shared static handler.
 */
package com.vellano.picsns.view.me.setting;

import android.os.Handler;
import android.os.Message;

/**
 * Posts a runnable to be run after 16 ms
 */

public final class DelayedRunner {
    /**
     * Built with the no-argument Handler constructor at class load, so it binds to that thread's
     * Looper.
     */
    private static final Handler handler = new RunnableMessageHandler();

    public static void post(Runnable runnable) {
        Message message = new Message();
        message.what = 1000;
        message.obj = runnable;
        handler.sendMessageDelayed(message, 16L);
    }
}
