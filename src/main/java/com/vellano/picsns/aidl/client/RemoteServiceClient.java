/*
 * Binds to PoRemoteService and keeps the resulting RemoteService interface, which
 * RemoteServiceConnection fills in once connected and clears on disconnect. Callers use bind, then
 * checkRemote, then unbind with the same client.
 */
package com.vellano.picsns.aidl.client;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.vellano.picsns.aidl.remote.RemoteService;
import com.vellano.picsns.aidl.server.PoRemoteService;

public class RemoteServiceClient {

	
	public static final String TAG = RemoteServiceClient.class.getName();

	
	/**
	 * Stays null until the connection callback runs, so checkRemote called right after bind can
	 * return false.
	 */
	RemoteService service;
	private RemoteServiceConnection connection;

	/**
	 * A null client is ignored.
	 */
	public static void unbind(Context context, RemoteServiceClient client) {
		if (client != null) {
			context.unbindService(client.connection);
		}
	}

	public static RemoteServiceClient bind(Context context) {
		RemoteServiceClient client = new RemoteServiceClient();
		client.connection = new RemoteServiceConnection(client, (byte) 0);
		context.bindService(new Intent(context, PoRemoteService.class), 
				client.connection, Context.BIND_AUTO_CREATE);
		return client;
	}

	public final boolean checkRemote() {
		boolean ok = false;
		try {
			if (service != null) {
				ok = service.isReady();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ok;
	}
	
}
