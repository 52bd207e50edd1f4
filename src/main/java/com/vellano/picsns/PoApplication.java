package com.vellano.picsns;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vellano.login.helper.SessionClient;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.core.business.BusinessManager;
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
		StoragePaths.ensureDirectories();
		BusinessManager.init(this);
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
		// renews the login session every 55 minutes, before the server lets it expire
		SessionClient.startSessionThread(this);
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}
}
