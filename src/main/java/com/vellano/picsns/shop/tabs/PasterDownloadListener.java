/*
 * Starts a paster download when its button is clicked, then records the click in two analytics
 * calls.
 */
package com.vellano.picsns.shop.tabs;

import com.analytics.sdk.stat.event.AnalyticsTracker;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.shop.DownloadCallback;
import com.vellano.picsns.shop.Paster;

import java.io.File;

final class PasterDownloadListener implements DownloadCallback {
	final PasterCollectionActivity activity;
	private final Paster paster;

	PasterDownloadListener(PasterCollectionActivity activity, Paster paster) {
		this.activity = activity;
		this.paster = paster;
	}

	@Override
	public final void onDownloadClick() {
		// The save path is pasterDir/<id>_<hashCode of downloadUrl>; for id "12" it is
		// pasterDir/12_ followed by that number, so a new URL for the same paster gets a new file.
		final String filePath = new StringBuilder().append(
				StoragePaths.pasterDir).append(File.separator)
				.append(paster.id).append("_")
				.append(String.valueOf(paster.downloadUrl.hashCode()))
				.toString();
		// The activity is passed as the request's callback, as PasterRecommendView does with
		// itself.
		final BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_DOWNLOAD_FILE,
				activity);
		request.requestData.put("downloadUrl", paster.downloadUrl);
		request.requestData.put("saveFile", filePath);
		request.requestData.put("id", paster.id);
		// The request is sent before the analytics calls; the second call parses paster.id as an
		// int, so ids must be numeric.
		BusinessManager.getInstance().sendRequest(request);
		// 统计调用 ID 贴纸下载
		HiAnalytics.submitEvent(activity, "4054100", "tzk");
		// 新版统计
		AnalyticsTracker.trackEvent(
				activity,
				SessionPrefs.getToken(),
				activity.pageId,
				activity.labelOne, "1", Integer.parseInt(paster.id));
	}
}
