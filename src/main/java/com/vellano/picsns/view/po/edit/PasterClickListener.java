/*
 * Starts a paster download on tap: the Paster is read from the cell's tag, a save folder is built,
 * a file download request addressed to PoEditRecView is sent, and the paster is recorded on that
 * view.
 */
package com.vellano.picsns.view.po.edit;

import android.view.View;
import android.widget.AdapterView;

import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.shop.Paster;

import java.io.File;

final class PasterClickListener implements AdapterView.OnItemClickListener {

	final PoEditRecView recView;

	PasterClickListener(PoEditRecView recView) {
		this.recView = recView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		final Paster paster = (Paster) view.getTag();
		// The folder name is id, underscore, then the url's hashCode, e.g. 12_-507, so another
		// downloadUrl for the same id gets another folder; a null downloadUrl throws here.
		final String toDir = StoragePaths.pasterDir + File.separator + paster.id + "_"
				+ String.valueOf(paster.downloadUrl.hashCode());

		BusinessRequest request = BusinessRequest.create(
				Constants.BUSINESS_CODE_DOWNLOAD_FILE, recView);
		request.requestData.put("downloadUrl", paster.downloadUrl);
		request.requestData.put("saveFile", toDir);
		request.requestData.put("id", paster.id);

		BusinessManager.getInstance().sendRequest(request);
		recView.paster = paster;
	}
}
