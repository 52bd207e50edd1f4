/*
 * Handles the page's concernUser call by following or unfollowing a user through a background
 * business request, and tells the page at once whether the request was sent. A request goes out
 * only when the network is up, a user is logged in and the target is someone else. Otherwise a
 * toast may be shown, depending on showAlertView. The activity receives the request's result, and
 * app listeners are notified of the change right after sending.
 */
package com.vellano.picsns.view.discover;

import android.widget.Toast;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessNotifier;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.view.discover.jsbridge.JsBridgeHandler;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ConcernUserHandler implements JsBridgeHandler {

    final PoWebViewActivity activity;

    ConcernUserHandler(PoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String result, JsCallback callback) {
        JSONObject object = new JSONObject();
        String log;

        log = "mConcernUser = " + result;
        PoWebViewActivity.noOp();

        //json，执行操作的结果：isSuccess（成功：1，失败：0），
        //userId：关注的用户id（与传入字段userId相同）
        try {
            // A new request replaces concernTask on every call, so onDestroy only detaches the
            // latest one.
            activity.concernTask = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN, activity);
            JSONObject object1 = new JSONObject(result);
            // userId	Long	用户id
            // concernAction	int	1:关注 2:取消关注
            // showAlertView	int	1：展示alertview 其它值不展示alertview(如果在未登陆，未联网情况下的提示语展示1, 其它值不展示)
            long id = object1.optLong("userId", 0);
            int concern =  object1.optInt("concernAction", 1);
            int showAlert = object1.optInt("showAlertView", 0);
            long userId = LoginUtils.getUserId(activity);
            object.put("userId", id);
            if (LoginUtils.isNetworkAvailable(activity) && userId > 0 && userId != id) {
                activity.concernTask.requestData.put("uid", LoginUtils.getUserId(activity));
                activity.concernTask.requestData.put("objectid", id);
                // Any concernAction other than 2 is sent as 1; for example, 5 is treated as a
                // follow and notified with code 16.
                activity.concernTask.requestData.put("action", concern == 2? 2 : 1);
                activity.concernTask.requestData.put("objecttype", 2);
                activity.concernTask.callback = activity;
                BusinessManager.getInstance().sendRequest(activity.concernTask);
                if (concern != 2) {
                    BusinessNotifier.getInstance().notifyListeners(16, id);
                } else {
                    BusinessNotifier.getInstance().notifyListeners(32, id);
                }
                // isSuccess 1 means only that the request was sent, not that the server accepted
                // it.
                object.put("isSuccess", 1);
            } else if (showAlert == 1){
                // At most one toast is shown, checked in this order. Following oneself with action
                // 1 passes all three checks without a toast and still replies isSuccess 0.
                if (!LoginUtils.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, activity.getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
                }
                //"您还未登录，请先登录"
                else if (userId <= 0) {
                    Toast.makeText(activity, "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
                }
                //"不能取消对自己的关注"
                else if (userId == id && concern == 2) {
                    Toast.makeText(activity, "不能取消对自己的关注", Toast.LENGTH_SHORT).show();
                }
                object.put("isSuccess", 0);
            } else {
                object.put("isSuccess", 0);
            }
        } catch (Exception e) {
            // A parse failure replies with isSuccess 0 and no userId field, because userId is only
            // added after parsing succeeds.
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
