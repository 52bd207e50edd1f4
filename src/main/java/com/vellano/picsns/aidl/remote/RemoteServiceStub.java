/*
 * Server-side base for RemoteService. A service subclasses it and implements the three methods,
 * while onTransact unpacks incoming binder calls into them and writes the replies. asInterface
 * hands clients either the local object or a RemoteServiceProxy.
 */
package com.vellano.picsns.aidl.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.vellano.picsns.model.UserInfo;

public abstract class RemoteServiceStub extends Binder implements
		RemoteService {

	public RemoteServiceStub() {
		// Registering the descriptor lets queryLocalInterface find this object, so callers in the
		// same process skip parceling.
		this.attachInterface(this, "com.vellano.picsns.aidl.os.IPoRemoteService");
	}

	public static RemoteService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj
				.queryLocalInterface("com.vellano.picsns.aidl.os.IPoRemoteService");
		if ((iin != null) && (iin instanceof RemoteService)) {
			return (RemoteService) iin;
		}
		return new RemoteServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// Answers descriptor queries; the break leads to the final return true.
		case IBinder.INTERFACE_TRANSACTION: 
			reply.writeString("com.vellano.picsns.aidl.os.IPoRemoteService");
			break;
			
		case TRANSACTION_isReady:
			data.enforceInterface("com.vellano.picsns.aidl.os.IPoRemoteService");
			boolean ok = this.isReady();
			reply.writeNoException();
			reply.writeInt(ok ? 1 : 0);
			return true;
			
		case TRANSACTION_getUserId:
			data.enforceInterface("com.vellano.picsns.aidl.os.IPoRemoteService");
			long uid = this.getUserId();
			reply.writeNoException();
			reply.writeLong(uid);
			return true;
			
		case TRANSACTION_getUserInfo:
			data.enforceInterface("com.vellano.picsns.aidl.os.IPoRemoteService");
			UserInfo user = this.getUserInfo();
			reply.writeNoException();
			// Writes a 0 or 1 presence flag before the parcel, which the proxy reads to choose
			// between null and a UserInfo.
			if (user == null) {
				reply.writeInt(0);
			} else {
				reply.writeInt(1);
				user.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			}
			return true;

		default:
			return super.onTransact(code, data, reply, flags);
		}
		return true;
	}
	
	/**
	 * Codes are consecutive from FIRST_CALL_TRANSACTION and shared with the proxy, so both sides
	 * must change together.
	 */
	static final int TRANSACTION_isReady = FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_getUserId = FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_getUserInfo = FIRST_CALL_TRANSACTION + 2;
}
