package com.sina.weibo.sdk.api;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK (a share service): a link card in a post.
 */
public final class WebpageObject extends MediaObject {
	/** text shown when the card cannot be */
	public String g;

	@Override
	void toBundle(Bundle bundle) {
		bundle.putString("weibo_webpage_id", c);
		bundle.putString("weibo_webpage_title", d);
		bundle.putString("weibo_webpage_description", e);
		bundle.putString("weibo_webpage_url", a);
		bundle.putString("weibo_webpage_default_text", g);
		bundle.putParcelable("weibo_webpage_thumb", thumb);
	}
}
