/*
 * A named HandlerThread; it must be started before its looper can back a Handler.
 */
package com.vellano.login.helper;

import android.os.HandlerThread;

/**
 * 定时刷新 Session 的线程
 */
public final class LoginHandlerThread extends HandlerThread {

    public LoginHandlerThread(String name) {
        super(name);
    }
}
