/*
 * Background job that creates the update directory if needed, downloads the APK there with a
 * progress notification and launches installation only when the download reports success.
 */
package com.vellano.picsns.core.net.upgrade;

import android.content.Context;

import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.util.ApkInstaller;
import com.vellano.picsns.util.FileUtil;

import java.io.File;

final class DownloadTask implements Runnable {
	private final Context context;
	private final String url;
	private final String fileName;
	private final String title;

	DownloadTask(Context context, String requestUrl, String fileName, String title) {
		this.context = context;
		url = requestUrl;
		this.fileName = fileName;
		this.title = title;
	}

	@Override
	public void run() {
		File upDir = new File(StoragePaths.updateDir);
		if (!upDir.exists()) {
			upDir.mkdirs();
		}
		boolean result = FileUtil.downloadWithNotify(context, url, StoragePaths.updateDir + fileName, title);
		// Cleared whether or not the download succeeded, so that UpgradeChecker.downloadApk will
		// accept a new attempt afterwards.
		UpgradeChecker.isUpgrading = false;
		if (result) {
			File file = new File(StoragePaths.updateDir + fileName);
			ApkInstaller.installApk(context, file);
		}
	}
}
