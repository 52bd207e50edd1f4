package com.vellano.picsns;

import android.app.Application;

import com.vellano.picsns.model.UserInfo;

/**
 * The application: holds the one user that SessionPrefs fills and clears.
 */
public class PoApplication extends Application {
	private static PoApplication instance;
	private final UserInfo userInfo = new UserInfo();

	public static PoApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}
}
