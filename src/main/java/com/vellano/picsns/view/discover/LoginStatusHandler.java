/*
 * Answers the page's isLogin call with whether IntentHelper considers the user ready and, if so,
 * the logged-in user's id.
 */
package com.vellano.picsns.view.discover;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.view.discover.jsbridge.JsBridgeHandler;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginStatusHandler implements JsBridgeHandler {

    final PoWebViewActivity activity;

    LoginStatusHandler(PoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String result, JsCallback callback) {
        JSONObject object = new JSONObject();
        String log;

        log = "isLogin = " + result;
        PoWebViewActivity.noOp();

        //json, 返回判断的结果：isSuccess，isSuccess：登陆成功（1）失败（0）
        //userId：是登陆用户的id，如果userId=0表示未登陆
        try {
            // IntentHelper alone decides readiness, regardless of the stored id, so no id is sent
            // for a user it rejects.
            if (IntentHelper.isUserReady(activity)) {
                object.put("isSuccess", 1);
                object.put("userId", LoginUtils.getUserId(activity));
            } else {
                object.put("isSuccess", 0);
                // userId is written as 0 rather than left out, so the page always finds the field.
                object.put("userId", 0);
            }
        } catch (Exception e) {
            // Any failure falls back to the same not-logged-in reply, so every call gets exactly
            // one response.
            e.printStackTrace();
            try {
                object.put("isSuccess", 0);
                object.put("userId", 0);
            } catch (JSONException e1) {
                // Ignore
                e1.printStackTrace();
            }
        }

        PoWebViewActivity.respondJs(callback, object.toString());
    }
}
