/*
 * Broadcast receiver that puts the activity's list into the refreshing state when it receives the
 * one action string it checks; any other action is ignored.
 */
package com.vellano.picsns.view.discover.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TagDetailSendReceiver extends BroadcastReceiver {
	final DiscoverTagDetailActivity activity;

	
	TagDetailSendReceiver(final DiscoverTagDetailActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.baidu.po_SEND_SUCCESS_PO".equals(action)) {
			activity.listView.setRefreshing(true);
		}
	}
}
