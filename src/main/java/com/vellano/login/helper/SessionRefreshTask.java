/*
 * Reposts itself on its handler, so once started it repeats every 55 minutes until removed with
 * removeCallbacks.
 */
package com.vellano.login.helper;

import android.content.Context;
import android.os.Handler;

/**
 * 重新申请 Session 并自动登录，55 分钟后再执行一次
 */
final class SessionRefreshTask implements Runnable {
    private final Handler handler;
    private final Context context;

    SessionRefreshTask(Handler handler, Context context) {
        this.handler = handler;
        // Keeps only the application context, so a long-lived loop does not hold an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        SessionClient.ensureSession(context, true);
        handler.postDelayed(this, 55 * 60 * 1000);
    }
}
