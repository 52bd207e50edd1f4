/*
 * Answers a page's question of whether an app is installed. It reads appType from the JSON
 * request, maps it to a package name, asks IntentHelper whether that package is installed, and
 * replies isInstalled 1 or 0 through respondJs. A reply is sent on every path, including
 * unparseable input, which gives 0.
 */
package com.vellano.picsns.view.discover;

import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.view.discover.jsbridge.JsBridgeHandler;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 判断各种渠道的APP本机是否安装
 */
final class JsAppInstalledHandler implements JsBridgeHandler {

    JsAppInstalledHandler(PoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String data, JsCallback callback) {
        String message = "isAppInstalled = " + data;
        PoWebViewActivity.noOp();
        JSONObject result = new JSONObject();
        try {
            JSONObject json = new JSONObject(data);
            // appType values 1 to 4 each pick a fixed package name; a missing key defaults to 0,
            // and 0 or any other value leaves packageName null.
            int appType = json.optInt("appType", 0);
            String packageName = null;
            switch (appType) {
                case 1:
                    packageName = "com.sina.weibo";
                    break;
                case 2:
                    packageName = "com.tencent.mobileqq";
                    break;
                case 3:
                    packageName = "com.qzone";
                    break;
                case 4:
                    packageName = "com.tencent.mm";
                    break;
                default:
                    break;
            }
            // An unknown appType reaches this call with a null package name.
            boolean isSuccess = IntentHelper.isPackageInstalled(activity, packageName);
            result.put("isInstalled", isSuccess ? 1 : 0);
        } catch (Exception e) {
            try {
                result.put("isInstalled", 0);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        PoWebViewActivity.respondJs(callback, result.toString());
    }

    final PoWebViewActivity activity;
}
