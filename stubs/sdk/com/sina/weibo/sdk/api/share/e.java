package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

import com.sina.weibo.sdk.api.h;

/**
 * Stand-in for the Weibo SDK (a share service): a request to post a one-part message.
 */
public final class e {
	/** transaction */
	public String a;
	public h b;

	void toBundle(Bundle bundle) {
		bundle.putString("weibo_transaction", a);
		b.toBundle(bundle);
	}
}
