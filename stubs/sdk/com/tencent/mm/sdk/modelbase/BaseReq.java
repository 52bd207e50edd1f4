package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK (a sign-in and share service): a request the app hands to the
 * WeChat app.
 */
public abstract class BaseReq {
	public String transaction;

	/** Writes this request into the extras of the intent that opens the WeChat app. */
	public void toBundle(Bundle bundle) {
		bundle.putString("wx_transaction", transaction);
	}
}
