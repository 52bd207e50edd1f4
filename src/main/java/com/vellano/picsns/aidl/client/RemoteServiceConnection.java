/*
 * Receives bind callbacks for one RemoteServiceClient, storing the service interface on connect
 * and nulling it on disconnect so checkRemote then reports false.
 */
package com.vellano.picsns.aidl.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vellano.picsns.aidl.remote.RemoteServiceStub;

final class RemoteServiceConnection implements ServiceConnection {

	final RemoteServiceClient owner;
	
	private RemoteServiceConnection(RemoteServiceClient owner) {
		this.owner = owner;
	}

	RemoteServiceConnection(RemoteServiceClient owner, byte unused) {
		this(owner);
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// asInterface yields the local object when the service runs in this process, and a proxy
		// otherwise.
		owner.service = RemoteServiceStub.asInterface(service);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		owner.service = null;
	}
	
}
