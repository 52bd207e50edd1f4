/*
 * Handles the auto-login result broadcast; when the result extra is true it starts the activity's
 * login services, then authenticates with the uid stored in the session prefs.
 */
package com.vellano.picsns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellano.picsns.account.SessionPrefs;

final class AutoLoginReceiver extends BroadcastReceiver {
	final PoMainActivity activity;
	
	private AutoLoginReceiver(PoMainActivity activity) {
		this.activity = activity;
	}

	AutoLoginReceiver(PoMainActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.baidu.po_AUTO_LOGIN".equals(action)) {
			// A missing extra defaults to false, so no login follows.
			boolean success = intent.getBooleanExtra("extra_auto_login_result", false);
			if (success) {
				activity.initLoginServices();
				activity.autoLoginAuthentication(SessionPrefs.getUid(activity));
			}
		} 
	}
	
}
