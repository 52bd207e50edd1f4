/*
 * Builds the upgrade-check request URL: indexUrl followed by fixed query parameters and then the
 * app's version name, version code, package id and device details, each added through
 * HttpXmlLoader.appendParams.
 */
package com.vellano.picsns.core.net.upgrade;

import com.vellano.picsns.util.HttpXmlLoader;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.TextUtil;

public final class UpgradeApi {
	public static boolean checking = false;
	public static String baseUrl = "http://update.example/";
	/**
	 * Computed once when the class is initialized, so assigning baseUrl later does not change
	 * indexUrl.
	 */
	public static final String indexUrl = baseUrl + "index.ashx";

	public static String buildRequestUrl(String version, int versionCode,
			String packageId) {
		StringBuffer buffer = new StringBuffer(indexUrl);
		HttpXmlLoader.appendParams(buffer, "mt", "4");
		HttpXmlLoader.appendParams(buffer, "qt", "1502");
		HttpXmlLoader.appendParams(buffer, "fwversion", "ALL");
		HttpXmlLoader.appendParams(buffer, "version", version);
		HttpXmlLoader.appendParams(buffer, "versioncode", String.valueOf(versionCode));
		HttpXmlLoader.appendParams(buffer, "softid", packageId);
		HttpXmlLoader.appendParams(buffer, "Ismanual", String.valueOf(1));
		HttpXmlLoader.appendParams(buffer, "Supfirm", NetworkUtil.getFirmwareVersion());
		// Only the phone model and company name are URL-encoded here; the version name, package id
		// and firmware value are appended as given.
		HttpXmlLoader.appendParams(buffer, "SupPhone",
				TextUtil.urlEncode(NetworkUtil.getPhoneModel()));
		HttpXmlLoader.appendParams(buffer, "Company",
				TextUtil.urlEncode(NetworkUtil.getCompanyName()));
		return buffer.toString();
	}
}
