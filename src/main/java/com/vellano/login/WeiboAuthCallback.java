/*
 * Handles the outcome of the Weibo authorization. a(Bundle) shows progress and starts the
 * third-party login with the token and uid; a() re-enables the login buttons.
 */
package com.vellano.login;

import android.os.Bundle;

import com.vellano.login.helper.WeChatLogin;
import com.sina.weibo.sdk.a.b;

/**
 * 微博授权结果：用 access_token 和 uid 在自己的服务端登录（帐号类型 2）
 */
final class WeiboAuthCallback implements b {
    final BaseActivity activity;

    WeiboAuthCallback(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(Bundle values) {
        activity.progressDialog.show();
        // Bundle.getString returns null for a missing key, so a null token or uid is passed on.
        WeChatLogin.startThirdPartLogin(activity, activity.uiHandler, activity.progressDialog,
                values.getString("access_token"), values.getString("uid"), 2);
    }

    @Override
    public final void a() {
        activity.enableLoginButtons();
    }
}
