/*
 * Starts third-party login and funnels both entry points into one request. getWxApi creates and
 * registers the SDK client once with the app id from resources; onWxAuthResponse turns a
 * successful authorization into a ThirdPartCodeTask, and startThirdPartLogin wraps an existing
 * access token in a WeChatTokenTask. Both tasks run on TaskExecutor's serial thread and call
 * requestThirdPartLogin, which posts to the server and hands the result to LoginResultTask on the
 * handler's thread.
 */
package com.vellano.login.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.vellano.login.common.ApiResponse;
import com.dalneno.mobile.xiutu.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeChatLogin {

    public static String appId;
    public static String appKey;

    private static IWXAPI wxApi;

    private static Context appContext;

    /**
     * Only the first call's context matters; its application context is cached and later contexts
     * are ignored.
     */
    public static IWXAPI getWxApi(Context context) {
        if (wxApi == null) {
            appContext = context.getApplicationContext();
            appId = appContext.getResources().getString(R.string.WX_APPID);
            appKey = appContext.getResources().getString(R.string.WX_APPKEY);
            wxApi = WXAPIFactory.createWXAPI(appContext, appId, true);
            wxApi.registerApp(appId);
        }
        return wxApi;
    }

    public static void startThirdPartLogin(Activity context, Handler handler, ProgressDialog pd, String accesstoken, String uid, int accounttype) {
        TaskExecutor.executeSerial(new WeChatTokenTask(accesstoken, uid, context, handler, pd, accounttype));
    }

    public static void onWxAuthResponse(SendAuth.Resp resp, Activity context, Handler handler) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("登录中...");
        // Cancelable, but cancelling only hides the dialog; a submitted task keeps running.
        pd.setCancelable(true);
        pd.show();
        // Only code 0 starts the login; every other code just closes the dialog.
        switch (resp.errCode) {
            case 0: {
                String code = resp.code;
                TaskExecutor.executeSerial(new ThirdPartCodeTask(code, context, handler, pd));
            }
            break;
            case -2:
                pd.dismiss();
                break;
            case -4:
                pd.dismiss();
                break;
            default:
                pd.dismiss();
                break;
        }
    }

    /**
     * 刷新Session后提交第三方登录请求，并在handler线程处理结果
     */
    static void requestThirdPartLogin(Activity context, Handler handler, ProgressDialog pd,
            JSONObject accountInfo, int accounttype) throws JSONException {
        // Makes sure a session id and des3Key exist before the type 6 body is encrypted; an
        // existing session is reused as is. Blocks on network calls, so both callers run it on the
        // executor thread.
        SessionClient.refreshSession(context);
        JSONObject json = new JSONObject();
        json.put("accounttype", accounttype);
        json.put("accountinfo", accountInfo);
        String postContent = json.toString();
        HashMap httpHeader = new HashMap();
        SessionClient session = new SessionClient("http://service.example/account/ThirdPartLogin");
        SessionClient.addCommonHeaders(httpHeader, context, postContent);
        ApiResponse result = session.post(httpHeader, postContent, 6);
        // The result is handled on the handler's thread, where the dialog is dismissed and
        // activities are started.
        handler.post(new LoginResultTask(pd, result, context, accounttype, handler));
    }


}
