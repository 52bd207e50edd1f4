/*
 * Runs on the thread that constructs it and turns message code 1 into re-enabling the activity's
 * login buttons; other codes are ignored.
 */
package com.vellano.login;

import android.os.Handler;
import android.os.Message;

final class BaseActivityHandler extends Handler {
	final BaseActivity activity;

	BaseActivityHandler(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.enableLoginButtons();
				break;
		}
	}
}
