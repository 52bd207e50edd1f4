/*
 * Handles Baidu push callbacks. A successful bind stores the channel id in PushChannel and tries
 * to report it to the server, and a successful unbind clears it. When a notification arrives, the
 * class broadcasts a red-point-on intent and logs an analytics event. A click broadcasts
 * red-point-off and logs the same event id with a different second argument. It then reads msgtype
 * from the custom JSON to open either the like/comment/focus list or the main activity. The
 * message and tag callbacks do nothing.
 */
package com.vellano.picsns.core.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.view.message.LikeCommentFocusListActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PoPushMessageReceiver extends PushMessageReceiver {

    public static final String TAG = PoPushMessageReceiver.class.getSimpleName();

    /**
     * The channel id must be stored before reportChannelId is called, because that method reads
     * the static field set here.
     */
    @Override
    public void onBind(Context context, int errorCode, String appId,
                       String userId, String channelId, String requestId) {
        try {
            if (errorCode == 0) {
                // 成功
                PushChannel.setChannelId(channelId);
                // 服务端上报channelid(仅登录后进行)
                PushChannel.reportChannelId(context);
            } else {
                Log.e(TAG, "推送绑定失败  errorCode = " + errorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        HiAnalytics.submitEvent(context, "4056090", "2");
        // 清空红点状态
        Intent showNewMsgRedPointIntent = new Intent("com.baidu.po_NEW_MSG_ARRIVED");
        showNewMsgRedPointIntent.putExtra("extra_show_red_point", false);
        context.sendBroadcast(showNewMsgRedPointIntent);

        try {
            if (!TextUtils.isEmpty(customContentString)) {
                JSONObject customJson = null;
                try {
                    customJson = new JSONObject(customContentString);
                    // If msgtype is absent or JSON null, no activity is started at all.
                    if (!customJson.isNull("msgtype")) {//server用来区分消息类型
                        // A non-numeric msgtype makes getInt throw JSONException, which is caught
                        // below, and nothing is opened.
                        int msgType = customJson.getInt("msgtype");
                        Intent intent = null;
                        // For example, msgtype 4 opens LikeCommentFocusListActivity, while msgtype
                        // 3 falls through to PoMainActivity; either way the type travels along as
                        // EXTRA_MSG_TYPE.
                        if (1 == msgType || 2 == msgType || 4 == msgType
                                || 32 == msgType) {
                            intent = new Intent(context, LikeCommentFocusListActivity.class);
                        } else {
                            intent = new Intent(context, PoMainActivity.class);
                        }
                        intent.putExtra(Constants.EXTRA_MSG_TYPE, msgType);
                        // NEW_TASK is needed because the receiver's context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        // 展示红点状态
        Intent showNewMsgRedPointIntent = new Intent("com.baidu.po_NEW_MSG_ARRIVED");
        showNewMsgRedPointIntent.putExtra("extra_show_red_point", true);
        context.sendBroadcast(showNewMsgRedPointIntent);

        HiAnalytics.submitEvent(context, "4056090", "1");
    }

    @Override
    public void onSetTags(Context context, int errorCode, List successTags,
                          List failTags, String requestId) {
    }

    @Override
    public void onDelTags(Context context, int errorCode, List successTags,
                          List failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List tags,
                           String requestId) {
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // After the id is cleared, reportChannelId does nothing until a later bind sets a new id.
        if (errorCode == 0) {
            // 解绑定成功
            PushChannel.clearChannelId();
        } else {
            Log.e(TAG, "推送解绑失败  errorCode = " + errorCode);
        }
    }

}
