package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK (a share service): a link shared as a card.
 */
public final class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putString("wx_webpage_url", webpageUrl);
	}
}
