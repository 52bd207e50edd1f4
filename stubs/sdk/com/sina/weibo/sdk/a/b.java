package com.sina.weibo.sdk.a;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK: the result of a Weibo sign-in; a(Bundle) gets Weibo's answer (uid,
 * access_token, expires_in), a() a cancel.
 */
public interface b {
	void a(Bundle values);

	void a();
}
