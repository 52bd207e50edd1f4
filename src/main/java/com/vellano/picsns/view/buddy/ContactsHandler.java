package com.vellano.picsns.view.buddy;

import android.os.Handler;
import android.os.Message;

import com.vellano.picsns.core.business.BusinessManager;

/**
 * 0: the contacts are read, send their numbers (code 7). 1: the numbers are matched, show both
 * groups.
 */
final class ContactsHandler extends Handler {
	final ContactsActivity activity;

	ContactsHandler(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				BusinessManager.getInstance().sendRequest(activity.businessManager);
				break;
			case 1:
				activity.adapter.setData(activity.selectedContacts, activity.contacts);
				break;
		}
	}
}
