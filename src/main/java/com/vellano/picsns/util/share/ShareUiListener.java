/*
 * Reports the outcome of QQ and Qzone shares as toasts on the helper's application context:
 * cancelled, succeeded, or failed with the SDK's error code, message and detail. ShareHelper
 * builds one instance in getTencent and passes it with every QQ and Qzone call.
 */
package com.vellano.picsns.util.share;

import com.vellano.picsns.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class ShareUiListener implements IUiListener {
    final ShareHelper helper;

    ShareUiListener(ShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onCancel() {
        if (helper.context != null)
            ToastUtil.makeText(helper.context, "取消分享  ").show();
    }

    @Override
    public final void onComplete(Object obj) {
        if (helper.context != null)
            ToastUtil.makeText(helper.context, "分享成功  ").show();
    }

    @Override
    public final void onError(UiError e) {
        if (helper.context != null)
            ToastUtil.makeText(helper.context,
                    "分享失败, 错误码：" + e.errorCode + ", " + e.errorMessage + ", " + e.errorDetail).show();
    }
}
