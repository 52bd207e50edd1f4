package com.vellano.picsns.aidl.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Answers the editor's question whether someone is logged in (RemoteUserState).
 */
public class PoRemoteService extends Service {
	private final RemoteUserState binder = new RemoteUserState(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
