/*
 * Opens the native photo gallery for a page request, passing a Tag built from the request's
 * activityName. It replies isSuccess 1 once the gallery has been started, or isSuccess 0 if
 * parsing or starting throws.
 */
package com.vellano.picsns.view.discover;

import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.view.discover.jsbridge.JsBridgeHandler;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;

import org.json.JSONObject;

/**
 * js调用原生打开图片选择页，并回调结果
 */
final class JsOpenActivityHandler implements JsBridgeHandler {

    JsOpenActivityHandler(PoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String data, JsCallback callback) {
        String message = "callPhotoSelect = " + data;
        PoWebViewActivity.noOp();
        try {
            JSONObject json = new JSONObject(data);
            //活动页标题文案
            String activityName = json.optString("activityName", "");
            String nameMessage = "activityName = " + activityName;
            PoWebViewActivity.noOp();
            // A missing activityName still opens the gallery, with a Tag made from an empty name.
            IntentHelper.startPhotoGallery(activity, new Tag(activityName));
            PoWebViewActivity.respondJs(callback, "{\"isSuccess\": 1}");
        } catch( Exception e ) {
            e.printStackTrace();
            PoWebViewActivity.respondJs(callback, "{\"isSuccess\": 0}");
        }
    }

    final PoWebViewActivity activity;
}
