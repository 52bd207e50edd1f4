/*
 * Opens the post editor in copy mode from the LabelEditData stored under "extra_data" in the given
 * intent. It builds a JSON object with the stay flag set to true and a one-element decorator
 * array. That element holds the layer id, plus the href and zip when they are non-empty. The JSON
 * string goes to IntentHelper.startPoEdit with the copy origin action. Any exception, including
 * one from a missing extra, is printed and the method returns.
 */
package com.vellano.picsns.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.view.po.edit.LabelEditData;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CopyPasterHelper {
    
    public static void startCopyPaster(Activity activity, Intent intent) {
        LabelEditData leData = (LabelEditData) intent.getSerializableExtra("extra_data");
        JSONObject copyPasterDataJson = new JSONObject();
        try {
            copyPasterDataJson.put("COPY_PASTER_STAY", true);
            JSONArray copyPasterArray = new JSONArray();
            JSONObject itemJson = new JSONObject();
            if (!TextUtils.isEmpty(leData.href)) {
                itemJson.put("COPY_PASTER_HREF", leData.href);
            }
            if (!TextUtils.isEmpty(leData.zip)) {
                itemJson.put("COPY_PASTER_ZIP", leData.zip);
            }
            itemJson.put("COPY_PASTER_ID", leData.layer);
            copyPasterArray.put(itemJson);
            if (copyPasterArray.length() > 0) {
                copyPasterDataJson.put("COPY_PASTER_DECORATORS", copyPasterArray);
            }
            IntentHelper.startPoEdit(activity, null, 0, null, copyPasterDataJson.toString(), false,
                    "ACTION_ORIGIN_COPY");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
