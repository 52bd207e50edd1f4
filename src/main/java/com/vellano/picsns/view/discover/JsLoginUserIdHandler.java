/*
 * Replies to the page with the logged-in user's id, read through LoginUtils, as isSuccess and
 * userId. The callback is answered even when the lookup throws.
 */
package com.vellano.picsns.view.discover;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.view.discover.jsbridge.JsBridgeHandler;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js获取当前登录用户的userId
 */
final class JsLoginUserIdHandler implements JsBridgeHandler {

    JsLoginUserIdHandler(PoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String data, JsCallback callback) {
        String message = "getLoginUserId = " + data;
        PoWebViewActivity.noOp();
        JSONObject result = new JSONObject();
        try {
            long userId = LoginUtils.getUserId(activity);
            // Only a positive id counts as success; 0 or a negative id gives isSuccess 0, but the
            // id is still returned as it is.
            result.put("isSuccess", userId > 0 ? 1 : 0);
            result.put("userId", userId);
        } catch( Exception e ) {
            e.printStackTrace();
            try {
                result.put("isSuccess", 0);
                result.put("userId", 0);
            } catch( JSONException e1 ) {
                e1.printStackTrace();
            }
        }
        PoWebViewActivity.respondJs(callback, result.toString());
    }

    final PoWebViewActivity activity;
}
