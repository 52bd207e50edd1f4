/*
 * Download action bound to one paster when its preview opens. A click sends a file-download
 * request that saves under the paster directory, then logs two analytics events; the reply arrives
 * in PoPasterActivity.onResult.
 */
package com.vellano.picsns.shop;

import com.analytics.sdk.stat.event.AnalyticsTracker;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.server.Constants;

import java.io.File;

final class PasterDownloadAction implements DownloadCallback {
    final PoPasterActivity activity;
    private final Paster paster;

    PasterDownloadAction(PoPasterActivity activity, Paster paster) {
        this.activity = activity;
        this.paster = paster;
    }

    @Override
    public final void onDownloadClick() {

        // The file name is the id, an underscore and the URL's hash, so id 12 with a URL hashing
        // to -40 saves as pasterDir/12_-40, and a changed URL normally gets a new name.
        String path = StoragePaths.pasterDir + File.separator + paster.id + "_"
                + String.valueOf(paster.downloadUrl.hashCode());
        BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_DOWNLOAD_FILE, activity);
        request.requestData.put("downloadUrl", paster.downloadUrl);
        request.requestData.put("saveFile", path);
        request.requestData.put("id", paster.id);
        BusinessManager.getInstance().sendRequest(request);

        HiAnalytics.submitEvent(activity, "4054100", "tzk");
        // Reads the id from activity.selectedPaster, which showPaster sets to this same paster;
        // the id must parse as a decimal integer.
        AnalyticsTracker.trackEvent(activity, SessionPrefs.getToken(), activity.mainView.getViewPager()
                .getEventId(), activity.mainView.getViewPager().getCurrentPageName(),
                "1", Integer.parseInt(activity.selectedPaster.id));

    }
}
