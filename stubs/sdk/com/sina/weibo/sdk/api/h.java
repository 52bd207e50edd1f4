package com.sina.weibo.sdk.api;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK (a share service): a post of one part, for older Weibo apps.
 */
public final class h {
	public MediaObject a;

	/** Writes the post into the request the Weibo app receives. */
	public void toBundle(Bundle bundle) {
		if (a != null) {
			a.toBundle(bundle);
		}
	}
}
