/*
 * Renews the session and then posts the phone number and password to the login endpoint. On
 * success it stores the returned session id, user id and auto-login token, and opens the
 * login-success screen.
 */
package com.vellano.login;

import java.util.HashMap;

import org.json.JSONObject;

import android.widget.Toast;

import com.vellano.login.common.ApiResponse;
import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.SessionClient;

/**
 * 手机号和密码登录：请求在线程池执行，结果在 UI 线程处理
 */
final class PhoneLoginTask implements Runnable {
    final LoginActivity activity;

    private final String phone;
    private final String password;

    PhoneLoginTask(LoginActivity activity, String phone, String password) {
        super();
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public final void run() {
        try {
            // Runs before the login request is built, so the common headers added below come after
            // this refresh.
            SessionClient.refreshSession(activity.getApplicationContext());

            JSONObject json = new JSONObject();
            json.put("phonecountrycode", "86");
            json.put("phonenumber", phone);
            json.put("password", password);

            String body = json.toString();
            HashMap<String, String> headers = new HashMap<String, String>();
            SessionClient loginClient = new SessionClient("http://account-api.example/account/Login");
            SessionClient.addCommonHeaders(headers, activity.getApplicationContext(), body);
            final ApiResponse response = loginClient.post(headers, body, 6);
            // onResult touches the dialog and starts activities, so it is posted to uiHandler
            // instead of being called on this worker.
            activity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    onResult(response);
                }
            });
        } catch (Exception e) {
            // If the request fails by throwing, nothing is posted, so the progress dialog stays
            // up.
            e.printStackTrace();
        }
    }

    private void onResult(ApiResponse response) {
        // The dialog is dismissed on both the failure path and the success path.
        activity.progressDialog.dismiss();
        if (!response.isSuccess()) {
            Toast.makeText(activity.getApplicationContext(), response.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // getLong and getString throw when a key is missing. Values stored before the missing
            // key stay stored. For example, with no AutoLoginToken the session id and user id are
            // already saved, but the success screen is not opened.
            JSONObject json = new JSONObject(response.getResponseString());
            long uid = json.getLong("userid");
            String sessionId = json.getString("SessionId");
            SessionClient.setSessionId(sessionId);
            LoginUtils.setUserId(activity, uid);
            LoginUtils.setAutoLoginToken(activity, json.getString("AutoLoginToken"));
            // Marks this login as a phone login; the third-party path in SendCodeResultTask does
            // not do this.
            LoginUtils.setLoginByPhone(activity);
            activity.startActivity(LoginUtils.buildLoginSuccessIntent(activity, uid, sessionId));
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
