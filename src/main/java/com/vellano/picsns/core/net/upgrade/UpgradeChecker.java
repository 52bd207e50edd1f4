/*
 * Drives the app's self-upgrade. checkUpgrade queries the update server, parses the XML reply and
 * reports to a Handler, and downloadApk then installs a cached APK or hands the download to
 * DownloadTask. showDownloadNotification shows download progress, and scheduleAutoCheck posts an
 * AutoCheckTask only when the stored request date differs from today. The static isUpgrading flag,
 * shared with DownloadTask, makes downloadApk ignore calls while a download is in progress. The
 * handler gets what=0 with an error string, or what=1 with arg1 set to the version code and obj
 * set to a list of version, download URL and release notes.
 */
package com.vellano.picsns.core.net.upgrade;

import com.vellano.login.helper.TaskExecutor;
import com.vellano.login.helper.LoginUtils;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.vellano.picsns.R;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.util.ApkInstaller;
import com.vellano.picsns.util.DateUtil;
import com.vellano.picsns.util.HttpXmlLoader;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.PrefsManager;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.me.setting.PoUpgradeActivity;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Document;

public final class UpgradeChecker {
	/**
	 * Set by downloadApk; cleared by downloadApk on early exits or after a cached install, and by
	 * DownloadTask when its download ends.
	 */
	static boolean isUpgrading = false;

	/**
	 * 执行更新请求，最后返回结果给handler。context或handler为null时直接返回
	 */
	public static void checkUpgrade(Context context, Handler handler) {
		if (context == null || handler == null) {
			return;
		}
		// what stays 0, meaning failure, on every path except the one that sets it to 1 with the
		// upgrade details.
		Message msg = handler.obtainMessage();
		msg.what = 0;
		try {
			String version = LoginUtils.getAppVersionName(context);
			int versionCode = NetworkUtil.getVersionCode(context);
			String apiUrl = UpgradeApi.buildRequestUrl(version, versionCode, "226");
			HttpXmlLoader loader = new HttpXmlLoader(apiUrl);
			Document document = loader.loadDocument();
			if (document == null) {
				msg.obj = context.getResources().getString(R.string.server_data_error);
				handler.sendMessage(msg);
			} else {
				String code = XmlUtil.getElementText(document, "code");
				if (TextUtils.isEmpty(code)) {
					msg.obj = context.getResources().getString(R.string.server_data_error);
					handler.sendMessage(msg);
				} else if ("0".equals(code)) {
					boolean updateOk = isUpdateAvailable(document, versionCode, version);
					if (updateOk) {
						String downloadUrl = XmlUtil.getElementText(document, "file");
						String content = XmlUtil.getElementText(document, "content");
						String newVersionCode = XmlUtil.getElementText(document, "versionCode");
						try {
							// arg1 then carries the server's version code; if that text does not
							// parse, the local code is sent instead.
							versionCode = Integer.parseInt(newVersionCode);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						int updateType = getSmartUpdateType(document);
						// 智能升级类型为5时不返回升级信息
						if (updateType != 5) {
							String newVersion = XmlUtil.getElementText(document,
									"version");
							// Each '-' is replaced in turn by a running number and a dot, so "-Fix
							// crash-Faster start" becomes "1.Fix crash2.Faster start".
							if (content != null && content.contains("-")) {
								int iCount = 0;
								while (content.contains("-")) {
									iCount++;
									content = content.replaceFirst("-", iCount
											+ ".");
								}
							}
							msg.what = 1;
							msg.arg1 = versionCode;
							// Receivers read this list by position: index 0 is the new version
							// name, 1 the download URL and 2 the release notes.
							ArrayList<String> list = new ArrayList<String>();
							list.add(newVersion);
							list.add(downloadUrl);
							list.add(content);
							msg.obj = list;
							handler.sendMessage(msg);
						}
					} else {
						msg.obj = context.getResources().getString(R.string.server_data_error);
						handler.sendMessage(msg);
					}
				} else {
					msg.obj = context.getResources().getString(R.string.server_data_error);
					handler.sendMessage(msg);
				}
			}
		} catch (Exception ex) {
			// Any thrown failure, whether from the network, XML parsing or version lookup, is
			// reported with the same error string as what=0.
			msg.obj = context.getResources().getString(R.string.server_data_error);
			handler.sendMessage(msg);
			ex.printStackTrace();
		}
	}

	/**
	 * Returns true at once when the server's versionCode parses and is greater than the local one,
	 * for example server 12 against local 11. If it is missing, does not parse or is not greater,
	 * the result comes from comparing version names with NetworkUtil.isNewerVersion.
	 */
	private static boolean isUpdateAvailable(Document document,
			int versionCode, String versionName) {
		boolean result = true;
		String newVersionCode = XmlUtil.getElementText(document, "versionCode");// 先拿版本号去比较版本
		if (!TextUtils.isEmpty(newVersionCode)) {
			try {
				int newVersionCodeInt = Integer.parseInt(newVersionCode);
				if (newVersionCodeInt > versionCode) { // 新版本大于当前版本，可以更新
					return result;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// 再拿版本名称去比较版本
		String newVersionName = XmlUtil.getElementText(document, "version");
		result = NetworkUtil.isNewerVersion(newVersionName, versionName);
		return result;
	}

	/**
	 * 获取智能升级的类型，未返回或解析失败时为0
	 */
	private static int getSmartUpdateType(Document document) {
		int updateType = 0;
		String updateTypeStr = XmlUtil
				.getElementText(document, "smartUpdateType");
		if (!TextUtils.isEmpty(updateTypeStr)) {
			try {
				updateType = Integer.parseInt(updateTypeStr);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return updateType;
	}

	/**
	 * Names the cache file after the URL's last path segment before ".apk", followed by the
	 * version code. For example, ".../app/pic.apk" with versionCode 42 gives pic_42.apk. A valid
	 * cached file is installed directly; otherwise the download runs on a background executor.
	 */
	public static void downloadApk(Context context, String title,
			int versionCode, String url) {
		if (isUpgrading) {
			return;
		}
		isUpgrading = true;
		int pos1 = url.lastIndexOf("/");
		int pos2 = url.lastIndexOf(".apk");
		// A URL without a slash or ".apk" is rejected, and the flag is cleared so that later calls
		// are not blocked.
		if (pos1 == -1 || pos2 == -1) {
			ToastUtil.makeText(context,
					context.getString(R.string.error_invalid_upgrade_url))
					.show();
			isUpgrading = false;
			return;
		}
		// The pre-increment skips the slash itself, so the name starts right after it.
		String fileName = url.substring(++pos1, pos2);
		fileName += "_" + versionCode + ".apk";
		File file = new File(StoragePaths.updateDir + fileName);
		if (file.exists() && ApkInstaller.isApkValid(context, file.getAbsolutePath())) { // 文件存在且可用，安装更新
			ApkInstaller.installApk(context, file);
			isUpgrading = false;
		} else { // 文件不存在或损坏，重新下载
			TaskExecutor.executeCached(
					new DownloadTask(context, url, fileName, title));
		}
	}

	/**
	 * progress -1 keeps the plain download_app title, 100 means complete, 101 means failure, and
	 * any other value is shown as a percentage. Every call notifies under the same id,
	 * R.string.app_name, so it replaces the previous notification.
	 */
	public static void showDownloadNotification(Context context, String version, int progress) {
		NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getResources().getString(R.string.download_app, version);
		Notification n = new Notification(R.drawable.ic_upgrade, title, System.currentTimeMillis());
		int requestCode = 0;
		Intent notificationIntent = new Intent(context, PoUpgradeActivity.class);
		notificationIntent.putExtra("extra_from", "from_notify_bar");
		notificationIntent.putExtra("extra_percent", progress);
		// Request code 0 and FLAG_UPDATE_CURRENT let a single PendingIntent be reused with its
		// extras updated to the latest percent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		n.flags = Notification.FLAG_AUTO_CANCEL;
		if (progress != -1) {
			if (progress == 100) {
				title = context.getResources().getString(R.string.app_name);
				title += " 下载完成!";
			} else if (progress == 101) {
				title = context.getResources().getString(R.string.app_name);
				title += " 下载异常!";
			} else {
				title = context.getResources().getString(R.string.app_name);
				title += (" 已下载:" + progress + "%");
			}
		}
		n.setLatestEventInfo(context, title, context.getString(R.string.download_app, version), contentIntent);
		notificationMgr.notify(R.string.app_name, n);
	}

	public static void scheduleAutoCheck(Context context, Handler handler) {
		if (context == null || handler == null) {
			return;
		}
		// Without a network the check is skipped and nothing is posted.
		if (!LoginUtils.isNetworkAvailable(context)) {
			return;
		}
		String dateString = DateUtil.formatNow("yyyy-MM-dd");
		String lastReqTime = PrefsManager.getInstance(context).getUpgradeReqTime();
		// The date strings use yyyy-MM-dd, so this compares whole days; it posts the check only
		// when the stored date differs from today, and the check runs 5 seconds later.
		if (!dateString.equals(lastReqTime)) {
			// schedule the task
			handler.postDelayed(new AutoCheckTask(context), 5000L);
		}
	}
}
