/*
 * Client-side RemoteService that turns each call into a binder transaction. Every method writes
 * the interface token, calls transact with the matching code, rethrows any remote exception
 * through readException, then reads the result in the order RemoteServiceStub wrote it.
 */
package com.vellano.picsns.aidl.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.vellano.picsns.model.UserInfo;

final class RemoteServiceProxy implements RemoteService {
	
	private IBinder remote;

	RemoteServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	@Override
	public final boolean isReady() throws RemoteException {
		boolean ready = false;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The token must equal the descriptor the stub enforces, or the stub rejects the call.
			data.writeInterfaceToken("com.vellano.picsns.aidl.os.IPoRemoteService");
			remote.transact(RemoteServiceStub.TRANSACTION_isReady, data, reply,
					0);
			reply.readException();
			ready = reply.readInt() != 0;
		} finally {
			// Both parcels are recycled in finally, so they return to the pool even when transact
			// throws.
			reply.recycle();
			data.recycle();
		}
		return ready;
	}
	
	@Override
	public final long getUserId() throws RemoteException {
		long uid = -1;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.vellano.picsns.aidl.os.IPoRemoteService");
			remote.transact(RemoteServiceStub.TRANSACTION_getUserId, data, reply,
					0);
			reply.readException();
			uid = reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return uid;
	}
	
	@Override
	public final UserInfo getUserInfo() throws RemoteException {
		UserInfo user = null;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.vellano.picsns.aidl.os.IPoRemoteService");
			remote.transact(RemoteServiceStub.TRANSACTION_getUserInfo, data, reply,
					0);
			reply.readException();
			// A leading 0 means the service returned null; 1 means a UserInfo follows.
			if (reply.readInt() != 0) user = (UserInfo) UserInfo.CREATOR.createFromParcel(reply);
		} finally {
			reply.recycle();
			data.recycle();
		}
		return user;
	}

}
