/*
 * Sends the phone number and the typed SMS code to the bind endpoint for a user who is already
 * signed in. The result is handed to BindPhoneResultRunnable on the activity's handler.
 */
package com.vellano.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.vellano.login.common.ApiResponse;
import com.vellano.login.helper.SessionClient;

/**
 * 已登录用户绑定手机号
 */
final class BindPhoneTask implements Runnable {
    final RegisterOrBindActivity activity;

    BindPhoneTask(RegisterOrBindActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            JSONObject json = new JSONObject();
            json.put("phonecountrycode", "86");
            json.put("phonenumber", activity.phoneNumber);
            // The code is read from the input field when run executes, not when the task is
            // created.
            json.put("validatecode", activity.checkCodeInput.getText().toString());

            String body = json.toString();
            HashMap<String, String> headers = new HashMap<String, String>();
            SessionClient bindClient = new SessionClient("http://account-api.example/account/BindPhone");
            // The common headers are built from this exact body string, which must be the one
            // posted next.
            SessionClient.addCommonHeaders(headers, activity.getApplicationContext(), body);
            ApiResponse response = bindClient.post(headers, body, 6);
            activity.handler.post(new BindPhoneResultRunnable(this, response));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
