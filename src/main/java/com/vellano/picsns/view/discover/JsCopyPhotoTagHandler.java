/*
 * Bridge entry point for copying a sticker. It parses resourceUrl, activityName and isStayAfter
 * from the page's JSON and hands the work to a cached executor as a CopyPhotoTagTask, which
 * replies later. Only when the request cannot be parsed or submitted does it reply at once, with
 * isSuccess 0 and poId 0.
 */
package com.vellano.picsns.view.discover;

import com.vellano.login.helper.TaskExecutor;
import com.vellano.picsns.view.discover.jsbridge.JsBridgeHandler;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js复制原生贴纸，资源复制在后台线程执行
 */
final class JsCopyPhotoTagHandler implements JsBridgeHandler {

    JsCopyPhotoTagHandler(PoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String data, JsCallback callback) {
        String message = "copyPhotoTag = " + data;
        PoWebViewActivity.noOp();
        JSONObject result = new JSONObject();
        try {
            JSONObject json = new JSONObject(data);
            String resourceUrl = json.optString("resourceUrl", "");
            String activityName = json.optString("activityName", "");
            // Missing string keys default to empty and isStayAfter defaults to 0, so the task
            // still runs with those defaults.
            int isStayAfter = json.optInt("isStayAfter", 0);
            TaskExecutor.executeCached(new CopyPhotoTagTask(this, resourceUrl, activityName, isStayAfter, callback));
        } catch( Exception e ) {
            e.printStackTrace();
            try {
                result.put("isSuccess", 0);
                result.put("poId", 0);
            } catch( JSONException e1 ) {
                e1.printStackTrace();
            }
            PoWebViewActivity.respondJs(callback, result.toString());
        }
    }

    final PoWebViewActivity activity;
}
