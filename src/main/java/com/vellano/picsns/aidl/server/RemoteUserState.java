/*
 * Binder-side implementation of the remote service stub. It answers readiness, current user and
 * user id queries by passing the owning service as the context to helper calls.
 */
package com.vellano.picsns.aidl.server;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.aidl.remote.RemoteServiceStub;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.IntentHelper;

final class RemoteUserState extends RemoteServiceStub {
	final PoRemoteService service;

	RemoteUserState(PoRemoteService service) {
		this.service = service;
	}

	@Override
	public final boolean isReady() {
		return IntentHelper.isUserReady(service);
	}

	@Override
	public final UserInfo getUserInfo() {
		return IntentHelper.getCurrentUser(service);
	}

	@Override
	public final long getUserId() {
		return LoginUtils.getUserId(service);
	}
}
