/*
 * Applies the server's match result to the contacts loaded by ContactsLoadTask, looking up each
 * returned BuddyFeed by phone number in the activity's contactMap. Matches that are the current
 * user or already followed are dropped from contactMap and contacts. Other matches are filled from
 * the server data, dropped from both, and added to selectedContacts, so contacts keeps only
 * unmatched numbers. Message 1 always goes to the activity handler, even for a null or empty
 * response.
 */
package com.vellano.picsns.view.buddy;

import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.model.BuddyFeed;
import com.vellano.picsns.view.buddy.contact.ContactInfo;

import java.util.ArrayList;
import java.util.Iterator;

final class ContactsMatchTask implements Runnable {
	final ContactsActivity activity;
	private final ServerResponse response;

	ContactsMatchTask(ContactsActivity activity, ServerResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public final void run() {
		if (response != null && response.items != null) {
			if (response.items.size() > 0) {
				Iterator<BuddyFeed> iterator = ((ArrayList<BuddyFeed>) response.items).iterator();
				ContactInfo info = null;
				ContactInfo info2 = null;
				while (iterator.hasNext()) {
					BuddyFeed tmp = iterator.next();
					// A feed whose phone is not in contactMap is skipped, including a repeat of a
					// number an earlier feed already removed.
					info = (ContactInfo) this.activity.contactMap.get(tmp.getPhone());
					if (info != null) {
						if ((tmp.getUser().getUserId() == SessionPrefs
								.getUid(activity)) || (tmp.isFollowed())) {
							info2 = (ContactInfo) this.activity.contactMap.remove(tmp.getPhone());
							this.activity.contacts
									.remove(info2);
						} else {
							// Matched contacts take the server data, moving the photo URL into
							// name and the nickname into remark, which BuddyAdapter shows as
							// avatar and text. followed is always false on this branch.
							info.setCountryCode(tmp.getCountryCode());
							info.setFollowed(tmp.isFollowed());
							info.setPhone(tmp.getPhone());
							info.setName(tmp.getUser()
									.getPhotoUrl());
							info.setRemark(tmp.getUser().getNickname());
							info.setUserId(tmp.getUser().getUserId());
							info.setKey(info.getKey());
							info.setVip(tmp.getUser().isVip());
							info2 = (ContactInfo) this.activity.contactMap.remove(tmp.getPhone());
							this.activity.contacts
									.remove(info2);
							this.activity.selectedContacts.add(info);
						}
					}
				}
			}
		}
		this.activity.handler.sendEmptyMessage(1);
	}
}
