/*
 * Applies the registration response on the UI thread. Failure shows the server message. Success
 * parses the user id, session id and auto-login token, stores them, reports an analytics event,
 * and replaces this screen with the login-success page.
 */
package com.vellano.login;

import android.content.Intent;
import android.widget.Toast;

import com.vellano.login.helper.AnalyticsReporter;
import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.SessionClient;
import com.vellano.login.common.ApiResponse;

import org.json.JSONObject;

final class RegisterResultRunnable implements Runnable {
    final RegisterRequestRunnable registerTask;

    private final ApiResponse response;

    RegisterResultRunnable(RegisterRequestRunnable registerTask, ApiResponse response) {
        super();
        this.registerTask = registerTask;
        this.response = response;
    }

    @Override
    public final void run() {
        try {
            if (!response.isSuccess()) {
                String message = response.getMessage();
                Toast.makeText(registerTask.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            } else {
                String body = response.getResponseString();
                // All three fields are read before anything is stored. A body missing any of them
                // throws JSONException, which is only logged, and the stored session, user id and
                // token stay unchanged.
                JSONObject json = new JSONObject(body);
                long uid = json.getLong("userid");
                String sessionId = json.getString("SessionId");
                String autoLoginToken = json.getString("AutoLoginToken");

                // The session id goes into SessionClient, and the user id and token go into
                // LoginUtils, before the success screen starts; that screen also gets uid and
                // sessionId through its intent.
                SessionClient.setSessionId(sessionId);
                LoginUtils.setUserId(registerTask.activity, uid);
                LoginUtils.setAutoLoginToken(registerTask.activity, autoLoginToken);

                AnalyticsReporter.reportEvent(registerTask.activity, "", "");
                Intent intent = LoginUtils.buildLoginSuccessIntent(registerTask.activity, uid, sessionId);
                registerTask.activity.startActivity(intent);
                registerTask.activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
