/*
 * Represents one tool-strip entry whose execute method branches on type, logging analytics before
 * each action; a type other than 1, 3 or 6 matches no case and does nothing.
 */
package com.vellano.picsns.view.po.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.analytics.sdk.stat.event.AnalyticsTracker;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.shop.PoPasterActivity;

public final class ActionItem extends LabelEditData {
	// 1 opens the paster shop, 3 applies an effect, 6 starts a copy
	public int type = 3;
	/** remote file of a paster, downloaded into filePath */
	public String url;
	public long time;

	public ActionItem() {
		this.itemType = 1;
	}

	@Override
	public void execute(Context context, PoEditView main) {
		switch (type) {
		case 1: {
			HiAnalytics.submitEvent(context, "4030090");
			Intent intent = new Intent(context, PoPasterActivity.class);
			intent.putExtra("extra_from", "from_po_edit");
			((Activity) context).startActivityForResult(intent, 2);
			HiAnalytics.submitEvent(context, "1012100", "pt");
			break;
		}
		case 3: {
			HiAnalytics.submitEvent(context, "4054100", "zjsy");
			PoEditPreviewView preview = main.getPreview();
			preview.applyEffect(this, true);
			break;
		}
		case 6: {
			HiAnalytics.submitEvent(context, "4054100", "tj");
			AnalyticsTracker.trackEvent(context, SessionPrefs.getToken(), 41040216, null,
					null, 0);
			// Copying is started on the activity that hosts the editor view, after both the
			// in-house and the SDK events are logged.
			main.getActivity().startCopy();
			break;
		}
		}
	}
}
