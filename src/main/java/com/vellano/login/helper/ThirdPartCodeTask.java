/*
 * Turns the authorization code from onWxAuthResponse into a third-party login on the serial
 * executor thread: the account info carries only the code, with empty token and uid, and goes to
 * requestThirdPartLogin as account type 3, so a failed login returns to the launch screen.
 */
package com.vellano.login.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import org.json.JSONObject;

final class ThirdPartCodeTask implements Runnable {
    private final String code;
    private final Activity context;
    private final Handler handler;
    private final ProgressDialog pd;

    ThirdPartCodeTask(String code, Activity context, Handler handler, ProgressDialog pd) {
        this.code = code;
        this.context = context;
        this.handler = handler;
        this.pd = pd;
    }

    @Override
    public void run() {
        try {
            JSONObject acc = new JSONObject();
            acc.put("accesstoken", "");
            acc.put("uid", "");
            acc.put("code", code);
            WeChatLogin.requestThirdPartLogin(context, handler, pd, acc, 3);
        } catch (Exception eee) {
            eee.printStackTrace();
        }

    }
}
