package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Stand-in for the WeChat SDK (a sign-in and share service): an API that opens the WeChat app
 * (package com.tencent.mm) with a request, and reads WeChat's answer from the intent WeChat opens
 * the app with (extra wx_type "auth" or "send", wx_err_code, wx_code, ...).
 */
public final class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, true);
	}

	/**
	 * checkSignature is ignored in this stub, while the WeChat SDK uses it to decide whether the
	 * installed WeChat app's signature is checked.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context.getApplicationContext(), appId);
	}

	private static final class Api implements IWXAPI {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return isWXAppInstalled();
		}

		@Override
		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!isWXAppInstalled()) {
				return false;
			}
			Bundle bundle = new Bundle();
			req.toBundle(bundle);
			Intent intent = new Intent("com.tencent.mm.sdk.SEND_REQ");
			intent.setPackage("com.tencent.mm");
			intent.putExtras(bundle);
			intent.putExtra("wx_app_id", appId);
			intent.putExtra("wx_app_package", context.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		/**
		 * Only answers reach the handler here; onReq is never called, while the WeChat SDK also
		 * passes on requests WeChat sends.
		 */
		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			String type = intent == null ? null : intent.getStringExtra("wx_type");
			BaseResp resp;
			if ("auth".equals(type)) {
				resp = new SendAuth.Resp();
			} else if ("send".equals(type)) {
				resp = new SendMessageToWX.Resp();
			} else {
				return false;
			}
			resp.fromBundle(intent.getExtras());
			handler.onResp(resp);
			return true;
		}
	}
}
