/*
 * Handles the page's share request in one of two ways, chosen by showShareSheetView. A value of 1
 * opens a ShareDialog filled with the title, description, image and target URL; 0 starts a direct
 * share of the type named in shareTypes. The direct path first offers the intent to ShareHelper
 * for a local-image share and starts DoDownloadPictureService only if that declines. No reply is
 * ever sent to the JavaScript callback, and exceptions are only logged.
 */
package com.vellano.picsns.view.discover;

import android.content.Intent;
import android.text.TextUtils;

import com.vellano.picsns.core.view.ShareDialog;
import com.vellano.picsns.core.view.service.DoDownloadPictureService;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.util.share.ShareHelper;
import com.vellano.picsns.view.discover.jsbridge.JsBridgeHandler;
import com.vellano.picsns.view.discover.jsbridge.JsCallback;

import org.json.JSONObject;

/**
 * js调用原生分享
 */
final class JsNativeShareHandler implements JsBridgeHandler {

    JsNativeShareHandler(PoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String data, JsCallback callback) {
        String message = "callNativeShare = " + data;
        PoWebViewActivity.noOp();
        try {
            JSONObject json = new JSONObject(data);
            String shareTitle = json.optString("shareTitle", "");
            String shareDesc = json.optString("shareDesc", "");
            String targetUrl = json.optString("targetUrl", "");
            String shareImage = json.optString("shareImage", "");
            // Only the leading number of shareTypes is used; a result of -999 takes the
            // error-toast branch below.
            int shareType = IntentHelper.parseLeadingNumber(json.optString("shareTypes", ""));
            // Values other than 0 or 1 match neither branch, so nothing happens.
            int showSheetView = json.optInt("showShareSheetView", 0);
            if (1 == showSheetView) {
                // The sheet is kept in loadingView, so a sheet still showing from an earlier
                // request is dismissed before it is replaced.
                if (activity.loadingView != null && activity.loadingView.isShowing()) {
                    this.activity.loadingView.dismiss();
                }
                activity.loadingView = new ShareDialog(activity);
                // isTitleNull is true when targetUrl is empty or only spaces; for example, "  "
                // becomes "".
                boolean isTitleNull = TextUtils.isEmpty(targetUrl.replace(" ", ""));
                activity.loadingView.setShareContent(shareTitle, shareDesc, shareImage, targetUrl, isTitleNull);
                activity.loadingView.show();
            } else if (showSheetView == 0) {
                if (shareType == -999) {
                    ToastUtil.makeText(activity.getApplicationContext(), "网页的分享参数错误").show();
                } else {
                    Intent intent = new Intent(activity, DoDownloadPictureService.class);
                    intent.putExtra("extra_share_type", shareType);
                    intent.putExtra("url", shareImage);
                    boolean shareWebCard = TextUtils.isEmpty(targetUrl);
                    // 不带地址的分享方式就是分享图片
                    if (shareWebCard) {
                        intent.putExtra("watermark", false);
                    }
                    intent.putExtra("extra_pic_or_web", shareWebCard);
                    intent.putExtra("extra_target_url", targetUrl);
                    intent.putExtra("extra_title", shareTitle);
                    intent.putExtra("extra_desc", shareDesc);
                    // native图片分享判断
                    boolean isLocalshare =
                            ShareHelper.getInstance(activity).shareLocalImage(activity, intent, shareImage,
                                    shareWebCard);
                    if (!isLocalshare) {
                        activity.startService(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final PoWebViewActivity activity;
}
