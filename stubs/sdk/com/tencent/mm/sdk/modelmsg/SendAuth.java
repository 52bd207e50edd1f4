package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK (a sign-in service): asks the WeChat app to authorize the app; the
 * answer carries a one-time code the app's own server exchanges.
 */
public final class SendAuth {

	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("wx_type", "auth");
			bundle.putString("wx_scope", scope);
			bundle.putString("wx_state", state);
		}
	}

	public static class Resp extends BaseResp {
		public String code;
		public String state;

		@Override
		public void fromBundle(Bundle bundle) {
			super.fromBundle(bundle);
			code = bundle.getString("wx_code");
			state = bundle.getString("wx_state");
		}
	}
}
