/*
 * Renews the session and then asks the server to send an SMS code for the activity's phoneNumber
 * and type. On success it records the phone number and send time and starts the resend countdown;
 * on failure it shows the message and re-enables the send button.
 */
package com.vellano.login;

import java.util.HashMap;

import org.json.JSONObject;

import android.widget.Toast;

import com.vellano.login.common.ApiResponse;
import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.SessionClient;

/**
 * 请求给 phoneNumber 发送短信验证码；成功后开始 60 秒倒计时
 */
final class SendCodeTask implements Runnable {
    final RegisterOrBindActivity activity;

    SendCodeTask(RegisterOrBindActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            SessionClient.refreshSession(activity.getApplicationContext());

            JSONObject json = new JSONObject();
            json.put("phonecountrycode", "86");
            json.put("phonenumber", activity.phoneNumber);
            // type is taken from the activity, so the same task serves every flow that
            // RegisterOrBindActivity handles.
            json.put("type", activity.type);

            String body = json.toString();
            HashMap<String, String> headers = new HashMap<String, String>();
            SessionClient codeClient = new SessionClient("http://account-api.example/account/SendValidateCode");
            SessionClient.addCommonHeaders(headers, activity.getApplicationContext(), body);
            final ApiResponse response = codeClient.post(headers, body, 6);
            // The number is captured right after the request, so the success path saves and counts
            // down for the number that was actually sent.
            final String phone = activity.phoneNumber;
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The dialog is dismissed before either branch runs.
                    activity.progressDialog.dismiss();
                    if (response.isSuccess()) {
                        // The time is taken on the UI thread when the result arrives, not when the
                        // request went out.
                        LoginUtils.savePhoneAndCheckTime(activity, phone, System.currentTimeMillis());
                        activity.startCountdown(phone);
                    } else {
                        Toast.makeText(activity.getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                        activity.enableSendCodeButton();
                    }
                }
            });
        } catch (Exception e) {
            // If an exception occurs, the dialog is never dismissed and the button is not
            // re-enabled.
            e.printStackTrace();
        }
    }
}
