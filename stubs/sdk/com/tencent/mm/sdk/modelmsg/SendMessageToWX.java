package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK (a share service): a share request and WeChat's answer to it.
 */
public final class SendMessageToWX {

	/** Asks WeChat to post the message to one chat (session) or to Moments (timeline). */
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("wx_type", "send");
			bundle.putInt("wx_scene", scene);
			message.toBundle(bundle);
		}
	}

	public static class Resp extends BaseResp {
	}
}
