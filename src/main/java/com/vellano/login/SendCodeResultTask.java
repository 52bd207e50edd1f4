/*
 * Finishes a third-party first login by posting the RegisterToken, with either the phone number
 * and SMS code or skip=true. On success it stores the session and user data and opens the success
 * screen; on failure it shows the message and unlocks the form.
 */
package com.vellano.login;

import java.util.HashMap;

import org.json.JSONObject;

import android.widget.Toast;

import com.vellano.login.common.ApiResponse;
import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.SessionClient;

/**
 * 第三方帐号首次登录：用 RegisterToken 绑定手机号（或跳过绑定）完成注册
 */
final class SendCodeResultTask implements Runnable {
    final RegisterOrBindActivity activity;

    private final boolean skip;

    SendCodeResultTask(RegisterOrBindActivity activity, boolean skip) {
        super();
        this.activity = activity;
        this.skip = skip;
    }

    @Override
    public final void run() {
        try {
            JSONObject json = new JSONObject();
            json.put("RegisterToken", activity.registerToken);
            // skip is always sent. The phone fields are added only when it is false.
            json.put("skip", skip);
            if (!skip) {
                json.put("phonecountrycode", "86");
                json.put("phonenumber", activity.phoneNumber);
                // The SMS code is read from the input when run executes, on the worker thread.
                json.put("validatecode", activity.checkCodeInput.getText().toString());
            }

            String body = json.toString();
            HashMap<String, String> headers = new HashMap<String, String>();
            SessionClient bindClient = new SessionClient("http://service.example/account/ThirdPartRegister");
            SessionClient.addCommonHeaders(headers, activity.getApplicationContext(), body);
            final ApiResponse response = bindClient.post(headers, body, 6);
            // The result is applied through the activity's handler, because onResult changes views
            // and starts activities.
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    onResult(response);
                }
            });
        } catch (Exception e) {
            // An exception here posts nothing, so bindButton and skipText stay in whatever state
            // they had.
            e.printStackTrace();
        }
    }

    private void onResult(ApiResponse response) {
        if (!response.isSuccess()) {
            Toast.makeText(activity.getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
            // Re-enabling both controls lets the user retry, or switch between binding and
            // skipping.
            activity.bindButton.setEnabled(true);
            activity.skipText.setEnabled(true);
            return;
        }
        try {
            // This is parsed like PhoneLoginTask's reply, but without setLoginByPhone. A missing
            // key throws after the earlier values were already stored, and navigation is skipped.
            JSONObject json = new JSONObject(response.getResponseString());
            long uid = json.getLong("userid");
            String sessionId = json.getString("SessionId");
            SessionClient.setSessionId(sessionId);
            LoginUtils.setUserId(activity, uid);
            LoginUtils.setAutoLoginToken(activity, json.getString("AutoLoginToken"));
            activity.startActivity(LoginUtils.buildLoginSuccessIntent(activity, uid, sessionId));
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
