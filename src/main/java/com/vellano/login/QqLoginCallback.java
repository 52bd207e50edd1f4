/*
 * Receives the result of the QQ authorization and passes the token and openid on to
 * WeChatLogin.startThirdPartLogin. On error or cancel it re-enables the login buttons so the user
 * can try again.
 */
package com.vellano.login;

import org.json.JSONObject;

import android.widget.Toast;

import com.vellano.login.helper.WeChatLogin;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ 授权结果：用 access_token 和 openid 在自己的服务端登录（帐号类型 1）
 */
final class QqLoginCallback implements IUiListener {
    final BaseActivity activity;

    QqLoginCallback(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onComplete(Object response) {
        // The response is assumed to be a JSONObject. optString returns "" for a missing key, so
        // an absent token is still passed on rather than throwing.
        JSONObject json = (JSONObject) response;
        activity.progressDialog.show();
        WeChatLogin.startThirdPartLogin(activity, activity.uiHandler, activity.progressDialog,
                json.optString("access_token"), json.optString("openid"), 1);
    }

    @Override
    public final void onError(UiError error) {
        // Shows the SDK's error text; the buttons are re-enabled exactly as on cancel.
        Toast.makeText(activity.getApplicationContext(), error.errorMessage, Toast.LENGTH_LONG).show();
        activity.enableLoginButtons();
    }

    @Override
    public final void onCancel() {
        activity.enableLoginButtons();
    }
}
