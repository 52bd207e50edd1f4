/*
 * Runs on a background executor to copy a sticker scene for the web page. It downloads the scene
 * through the activity, starts the editor when the returned text carries decorators, and records
 * isSuccess and poId. The result then goes to the activity's handler in a CopyPhotoTagResultTask,
 * so the callback is answered on success, when there is nothing to copy, and on failure.
 */
package com.vellano.picsns.view.discover;

import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class CopyPhotoTagTask implements Runnable {
    private final JsCallback callback;
    private final String resourceUrl;
    private final String activityName;
    private final int stayAfter;

    CopyPhotoTagTask(JsCopyPhotoTagHandler owner, String resourceUrl1, String activityName1, int stayAfter1, JsCallback jscallback) {
        this.owner = owner;
        resourceUrl = resourceUrl1;
        activityName = activityName1;
        stayAfter = stayAfter1;
        callback = jscallback;
    }

    @Override
    public final void run() {
        JSONObject result = new JSONObject();
        try {
            String pasterJson = PoWebViewActivity.downloadScene(owner.activity, resourceUrl, activityName, stayAfter);
            if (pasterJson.contains("COPY_PASTER_DECORATORS")) {
                IntentHelper.startPoEdit(owner.activity, null, 0, null, pasterJson, false, "ACTION_ORIGIN_COPY");
                result.put("isSuccess", 1);
                // If parsing or the COPY_PASTER_TAG_ID lookup throws, the catch rewrites the
                // result to isSuccess 0 and poId -2, even though the editor has already been
                // started.
                JSONObject poJsonOb = new JSONObject(pasterJson);
                result.put("poId", poJsonOb.getInt("COPY_PASTER_TAG_ID"));
            } else {
                // A toast needs the UI thread.
                owner.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText(owner.activity, "没有可复制的贴纸！").show();
                    }
                });
                result.put("isSuccess", 0);
                // poId -1 means there was nothing to copy, as distinct from the -2 used for
                // exceptions.
                result.put("poId", -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                result.put("isSuccess", 0);
                result.put("poId", -2);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        owner.activity.handler.post(new CopyPhotoTagResultTask(this, callback, result));
    }

    final JsCopyPhotoTagHandler owner;
}
