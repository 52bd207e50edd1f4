/*
 * Answers the page's getUserInfo call by sending a user-info request whose reply arrives later
 * through the activity's onResult, which holds this call's callback. Only one request runs at a
 * time. A call made while one is pending, or one that fails before sending, is answered at once
 * with isSuccess 0.
 */
package com.vellano.picsns.view.discover;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.view.discover.jsbridge.JsBridgeHandler;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;

import org.json.JSONObject;

final class UserInfoHandler implements JsBridgeHandler {

    final PoWebViewActivity activity;

    UserInfoHandler(PoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String result, JsCallback callback) {
        String log;

        log = "getUserInfo = " + result;
        PoWebViewActivity.noOp();

        try {
            if (!activity.userInfoLoading) {
                activity.userInfoTask = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_USER_INFO_DETAIL_91, activity);
                JSONObject object = new JSONObject(result);
                long id =  object.optLong("userId", 0);
                // Asking for the logged-in user's own id switches the request to business code
                // 8002 with no extra data; any other id uses code 30 and sends both user ids.
                if (id == LoginUtils.getUserId(activity)) {
                    activity.userInfoTask.businessCode = 8002;
                } else {
                    activity.userInfoTask.businessCode = 30;
                    activity.userInfoTask.requestData.put("otheruid", id);
                    activity.userInfoTask.requestData.put("myuid", SessionPrefs.getUidString(activity));
                }
                activity.userInfoTask.callback = activity;
                activity.jsCallback = callback;
                BusinessManager.getInstance().sendRequest(activity.userInfoTask);
                // The flag is set only after sending, so a failure earlier in this block leaves
                // later calls free to try again.
                activity.userInfoLoading = true;
            } else {
                PoWebViewActivity.respondJs(callback, PoWebViewActivity.userInfoToJson(null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            PoWebViewActivity.respondJs(callback, PoWebViewActivity.userInfoToJson(null));
        }
    }
}
