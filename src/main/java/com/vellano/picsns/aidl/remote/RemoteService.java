/*
 * Declares the three cross-process calls served by RemoteServiceStub; each can throw
 * RemoteException when the binder call fails.
 */
package com.vellano.picsns.aidl.remote;

import android.os.IInterface;
import android.os.RemoteException;

import com.vellano.picsns.model.UserInfo;

public interface RemoteService extends IInterface {
	
	public boolean isReady() throws RemoteException;
	
	public long getUserId() throws RemoteException;
	
	public UserInfo getUserInfo() throws RemoteException;

}
