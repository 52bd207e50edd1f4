/*
 * Applies the server's reply to a third-party login on the handler's thread. requestThirdPartLogin
 * posts it with the response; run dismisses the progress dialog, then either reports the failure,
 * or stores the returned user id, session id and auto-login token and opens the next screen.
 */
package com.vellano.login.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.vellano.login.RegisterOrBindActivity;
import com.vellano.login.common.ApiResponse;

import org.json.JSONObject;

final class LoginResultTask implements Runnable {

    private final ProgressDialog pd;
    private final ApiResponse result;
    private final Activity context;
    private final int accounttype;
    private final Handler handler;

    LoginResultTask(ProgressDialog pd, ApiResponse result,
                    Activity context, int accounttype, Handler handler) {
        this.pd = pd;
        this.result = result;
        this.context = context;
        this.accounttype = accounttype;
        this.handler = handler;
    }

    @Override
    public void run() {
        pd.dismiss();
        if (!result.isSuccess()) {
            Toast.makeText(context.getApplicationContext(), result.getMessage(), Toast.LENGTH_LONG).show();
            // Account type 3 reopens the launch screen and finishes the activity on failure; any
            // other type leaves the activity open and sends empty message 1 to the handler.
            if (3 == accounttype) {
                context.startActivity(LoginUtils.getLaunchIntent(context));
                context.finish();
            } else {
                this.handler.sendEmptyMessage(1);
            }
        } else {
            try {
                String resultString = result.getResponseString();
                // All four keys are read before anything is stored, so a missing key throws
                // JSONException into the catch below and leaves the saved session, user id and
                // token untouched.
                JSONObject jsonData = new JSONObject(resultString);
                long userid = jsonData.getLong("userid");
                String sessionId = jsonData.getString("SessionId");
                String autoLoginToken = jsonData.getString("AutoLoginToken");
                String registerToken = jsonData.getString("RegisterToken");
                // setSessionId ignores an empty value, so a blank SessionId keeps the previous
                // one.
                SessionClient.setSessionId(sessionId);
                LoginUtils.setUserId(context, userid);
                LoginUtils.setAutoLoginToken(context, autoLoginToken);
                // An empty RegisterToken, or the config switch turned off, goes straight to the
                // success screen; otherwise the user is sent to register or bind, with the session
                // details as extras.
                if (registerToken.length() != 0 && LoginConfig.showRegisterOrBind) {
                    Intent intent = new Intent();
                    intent.setClass(context, RegisterOrBindActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("uid", userid);
                    intent.putExtra("SessionId", sessionId);
                    intent.putExtra("RegisterToken", registerToken);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    context.startActivity(LoginUtils.buildLoginSuccessIntent(context, userid, sessionId));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Other account types signal the handler and return without finishing; type 3
                // falls through to the launch screen and the finish below.
                if (3 != accounttype) {
                    this.handler.sendEmptyMessage(1);
                    return;
                }
                context.startActivity(LoginUtils.getLaunchIntent(context));
            }
            context.finish();
        }
    }

}
