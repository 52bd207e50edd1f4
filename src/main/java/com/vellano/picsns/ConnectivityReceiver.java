/*
 * Starts DoLoginService on a connectivity change when a user id is stored, the session token is
 * empty and the active network is connected. The checks run in that order, and the first one that
 * fails ends the handling without any action.
 */
package com.vellano.picsns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.vellano.picsns.account.SessionPrefs;

// Broadcast receiver of network connection, 
// used to auto login when the session id is empty and network is available
final class ConnectivityReceiver extends BroadcastReceiver {
	final PoMainActivity activity;
	
	private ConnectivityReceiver(PoMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored.
	 */
	ConnectivityReceiver(PoMainActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			if (SessionPrefs.hasLoggedInUser(activity)) {
				String token = SessionPrefs.getToken();
				if (TextUtils.isEmpty(token)) {
					ConnectivityManager connectivity = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
					// getActiveNetworkInfo can return null when no network is active, so that case
					// counts as offline.
					if (networkInfo != null && networkInfo.isConnected()) {
						Intent service = new Intent(context, DoLoginService.class);
						activity.startService(service);
					}
				}
			}
		}
	}
    
}
