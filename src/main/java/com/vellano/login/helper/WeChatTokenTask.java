/*
 * Carries an access token and uid from startThirdPartLogin onto the serial executor thread and
 * submits them as a third-party login with an empty code. The caller's account type passes through
 * unchanged and decides LoginResultTask's failure path: 3 returns to the launch screen, and any
 * other value signals the handler. Exceptions are only printed.
 */
package com.vellano.login.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import org.json.JSONObject;

final class WeChatTokenTask implements Runnable {

    private final String accesstoken;

    private final String uid;

    private final Activity context;

    private final Handler handler;

    private final ProgressDialog pd;

    private final int accounttype;

    WeChatTokenTask(String accesstoken, String uid, Activity context, Handler handler,
                    ProgressDialog pd, int accounttype) {
        this.accesstoken = accesstoken;
        this.uid = uid;
        this.context = context;
        this.handler = handler;
        this.pd = pd;
        this.accounttype = accounttype;
    }

    @Override
    public void run() {
        try {
            JSONObject acc = new JSONObject();
            acc.put("accesstoken", accesstoken);
            acc.put("uid", uid);
            acc.put("code", "");
            WeChatLogin.requestThirdPartLogin(context, handler, pd, acc, accounttype);
        } catch (Exception eee) {
            eee.printStackTrace();
        }
    }

}
