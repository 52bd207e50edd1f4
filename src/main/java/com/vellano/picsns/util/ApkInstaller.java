package com.vellano.picsns.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装包: checks a downloaded apk and hands it to the system installer.
 */
public final class ApkInstaller {

	private ApkInstaller() {
	}

	public static void installApk(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * @return whether the file is an apk the package manager can read
	 */
	public static boolean isApkValid(Context context, String path) {
		try {
			return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
