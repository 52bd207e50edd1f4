package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

import com.sina.weibo.sdk.api.i;

/**
 * Stand-in for the Weibo SDK (a share service): a request to post a message of several parts.
 */
public final class f {
	/** transaction */
	public String a;
	public i b;

	void toBundle(Bundle bundle) {
		bundle.putString("weibo_transaction", a);
		b.toBundle(bundle);
	}
}
