/*
 * Sends an SMS invite to the contact of a tapped unregistered row, using one of the adapter's
 * invite texts picked at random.
 */
package com.vellano.picsns.view.buddy.adapter;

import com.vellano.picsns.view.buddy.contact.ContactInfo;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;
import com.vellano.picsns.view.buddy.view.BuddyItemCallback;

final class SmsInviteListener extends BuddyItemCallback {
	final BuddyAdapter adapter;

	SmsInviteListener(BuddyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onItemAction(BuddyCommonListViewItem holder, int index) {
		ContactInfo contactInfo = adapter.getContact(index);
		// Math.random() lies in [0, 1), so the index runs from 0 to length - 1; with 3 texts, 0.7
		// gives 2.1 and index 2. A null or empty array gives an empty message.
		String smsText = (this.adapter.inviteTexts == null) ? ""
		        : ((this.adapter.inviteTexts.length <= 0) ? ""
		                : this.adapter.inviteTexts[(int) (Math
		                        .random() * this.adapter.inviteTexts.length)]);
		adapter.sendSms(contactInfo.getPhone(), smsText);
	}
}
