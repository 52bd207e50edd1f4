/*
 * Answers the page's callActivityTag call by adding func "hdbq" to the passed JSON, handing it to
 * the activity's UrlJumpHelper, and reporting whether that helper handled the jump.
 */
package com.vellano.picsns.view.discover;

import com.vellano.picsns.view.discover.jsbridge.JsBridgeHandler;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ActivityTagHandler implements JsBridgeHandler {

    final PoWebViewActivity activity;

    ActivityTagHandler(PoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String result, JsCallback callback) {
        JSONObject object = new JSONObject();

        //json, 执行操作的结果：isSuccess，isSuccess：执行成功（1）失败（0）
        //tagId：传入的tagId
        try {
            JSONObject object1 = new JSONObject(result);
            long tagId = object1.optLong("tagId", 0);
            // The tagId is echoed back even when the jump fails; it defaults to 0 when the field
            // is absent.
            object.put("tagId", tagId);
            object1.put("func", "hdbq");
            boolean handled = activity.pasterManager.handleJump(activity, object1.toString(), null);
            object.put("isSuccess", handled ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                object.put("isSuccess", 0);
            } catch (JSONException e1) {
                // Ignore
                e1.printStackTrace();
            }
        }
        PoWebViewActivity.respondJs(callback, object.toString());
    }
}
