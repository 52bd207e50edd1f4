package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK (a sign-in and share service): the WeChat app's answer to a request,
 * read back from the intent it opens the app's WXEntryActivity with.
 */
public abstract class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	/** Reads this answer from the extras WeChat sent. */
	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("wx_err_code");
		errStr = bundle.getString("wx_err_str");
		transaction = bundle.getString("wx_transaction");
	}
}
