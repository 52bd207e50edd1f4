package com.sina.weibo.sdk.api;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK (a share service): the text of a post.
 */
public final class TextObject extends MediaObject {
	/** text */
	public String g;

	@Override
	void toBundle(Bundle bundle) {
		bundle.putString("weibo_text", g);
	}
}
