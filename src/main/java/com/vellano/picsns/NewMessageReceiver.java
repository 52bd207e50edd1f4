/*
 * Updates the message badge on the main activity's navigation tab when a new-message broadcast
 * arrives. A true red-point extra shows the badge and refreshes the message page if one is held. A
 * false or missing extra hides the badge.
 */
package com.vellano.picsns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellano.picsns.view.message.MessageView;

final class NewMessageReceiver extends BroadcastReceiver {
	final PoMainActivity activity;
	
	private NewMessageReceiver(PoMainActivity activity) {
		this.activity = activity;
	}

	NewMessageReceiver(PoMainActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.baidu.po_NEW_MSG_ARRIVED".equals(action)) {
			// Broadcasts that arrive before the tab or the page container exist are dropped.
			if (activity.navigationTab == null
					|| activity.viewContainer == null) return;
					
			boolean showRedPoint = intent.getBooleanExtra("extra_show_red_point", false);
			if (showRedPoint) {
				// only mark the tab when the message tab is not the selected one
				if (3 != activity.navigationTab.getCurrentTab()) {
					activity.navigationTab.showBadge();
				}
				// The cast assumes the page stored under "message" is a MessageView.
				MessageView messageView = (MessageView) activity.viewContainer.getPage("message");
				if (messageView != null) {
					messageView.refreshMessages();
				}
			} else {
				activity.navigationTab.hideBadge();
			}
		} 
	}
	
}
