package com.sina.weibo.sdk.api;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK (a share service): a post of text, picture and link card together.
 */
public final class i {
	public TextObject a;
	public ImageObject b;
	public WebpageObject c;

	/** Writes the post into the request the Weibo app receives. */
	public void toBundle(Bundle bundle) {
		if (a != null) {
			a.toBundle(bundle);
		}
		if (b != null) {
			b.toBundle(bundle);
		}
		if (c != null) {
			c.toBundle(bundle);
		}
	}
}
