package com.vellano.picsns.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vellano.login.helper.LoginUtils;

import java.util.Locale;

/**
 * 网络与设备信息: the network type, the device's model and versions, the app's version. (IMEI,
 * IMSI, CUID, the version name and network availability are LoginUtils'.)
 */
public final class NetworkUtil {

	/** The application context, kept by the members that get one, for the ones that don't. */
	private static Context appContext;

	private NetworkUtil() {
	}

	private static void remember(Context context) {
		if (context != null && appContext == null) {
			appContext = context.getApplicationContext();
		}
	}

	public static NetworkType getNetworkType(Context context) {
		remember(context);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetworkType.NETWORK_UNKNOWN;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetworkType.NETWORK_WIFI;
		}
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return NetworkType.NETWORK_UNKNOWN;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return NetworkType.NETWORK_MOBILE_2G;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return NetworkType.NETWORK_MOBILE_4G;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return NetworkType.NETWORK_MOBILE_UNKNOWN;
		default:
			return NetworkType.NETWORK_MOBILE_3G;
		}
	}

	private static int currentCode() {
		return appContext == null ? NetworkType.NETWORK_UNKNOWN.getCode() : getNetworkType(appContext).getCode();
	}

	/** A 2G connection. */
	public static boolean isSlowNetwork() {
		int code = currentCode();
		return code >= 50 && code < 60;
	}

	/** Any mobile (not wifi) connection. */
	public static boolean isMobileNetwork() {
		return currentCode() >= 30;
	}

	/** A mobile connection of unknown kind. */
	public static boolean isLimitedNetwork() {
		int code = currentCode();
		return code >= 30 && code < 40;
	}

	/** Whether a user is logged in on this device. */
	public static boolean isUserReady(Context context) {
		remember(context);
		return LoginUtils.getUserId(context) > 0;
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getFirmwareVersion() {
		return Build.VERSION.RELEASE;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getCompanyName() {
		return Build.MANUFACTURER;
	}

	/** Devices with at most 64 MB of heap for the app. */
	public static boolean isLowEndDevice() {
		return Runtime.getRuntime().maxMemory() <= 64L * 1024 * 1024;
	}

	public static int getVersionCode(Context context) {
		remember(context);
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Compares dotted versions part by part as numbers, e.g. "1.10" is newer than "1.9".
	 * @return whether newVersion is newer than oldVersion
	 */
	public static boolean isNewerVersion(String newVersion, String oldVersion) {
		if (newVersion == null || oldVersion == null) {
			return false;
		}
		String[] a = newVersion.trim().split("\\.");
		String[] b = oldVersion.trim().split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? parse(a[i]) : 0;
			int y = i < b.length ? parse(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
