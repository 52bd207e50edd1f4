/*
 * Receives the messages that QrSaveClickListener posts. A what of 0 shows a success toast and 1 a
 * failure toast; both then dismiss the activity's share dialog through ViewTools.dismissSafely.
 * Other codes are ignored.
 */
package com.vellano.picsns.view.me;

import android.app.Activity;
import android.os.Message;

import com.vellano.picsns.core.ActivityHandler;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.ViewTools;

final class QrSaveHandler extends ActivityHandler {

	final MyQrCodeActivity activity;

	public QrSaveHandler(MyQrCodeActivity activity, Activity owner) {
		super(owner);
		this.activity = activity;
	}

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ToastUtil.makeText(activity, "保存二维码成功").show();
			ViewTools.dismissSafely(activity.shareDialog);
			break;

		case 1:
			ToastUtil.makeText(activity, "保存二维码失败").show();
			ViewTools.dismissSafely(activity.shareDialog);
			break;

		default:
			break;
		}
	}
}
