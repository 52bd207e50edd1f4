/*
 * Routes a page's request to open a post detail screen through UrlJumpHelper by tagging the
 * request JSON with func tpxq. It replies with the requested poId and whether the jump was
 * handled.
 */
package com.vellano.picsns.view.discover;

import com.vellano.picsns.core.UrlJumpHelper;
import com.vellano.picsns.view.discover.jsbridge.JsBridgeHandler;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js跳转原生po详情页
 */
final class JsPoDetailHandler implements JsBridgeHandler {
    final PoWebViewActivity activity;

    JsPoDetailHandler(PoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String data, JsCallback callback) {
        JSONObject result = new JSONObject();
        // i stays 0, so an unhandled jump yields isSuccess 0.
        int i = 0;
        try {
            JSONObject json = new JSONObject(data);
            long poId = json.optLong("poId", 0L);
            // poId is put in first, so it is still in the reply when handleJump throws; a missing
            // poId is echoed as 0.
            result.put("poId", poId);

            json.put("func", "tpxq");
            boolean isSuccess = UrlJumpHelper.handleJump(activity, json.toString(), null);
            result.put("isSuccess", isSuccess ? 1 : i);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                result.put("isSuccess", 0);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        PoWebViewActivity.respondJs(callback, result.toString());
    }
}
