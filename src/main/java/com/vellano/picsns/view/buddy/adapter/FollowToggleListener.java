/*
 * Toggles follow for the contact of a tapped registered row, sending action 2 when already
 * followed and 1 otherwise through the adapter's shared request. The flag flips locally at once,
 * and bindFollowState redraws the row and the follow-all action. Nothing happens while the network
 * is unavailable.
 */
package com.vellano.picsns.view.buddy.adapter;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.view.buddy.contact.ContactInfo;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;
import com.vellano.picsns.view.buddy.view.BuddyItemCallback;

final class FollowToggleListener extends BuddyItemCallback {

	final BuddyAdapter adapter;

	FollowToggleListener(BuddyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onItemAction(BuddyCommonListViewItem holder, int index) {
		// index is a list position, resolved through getContact's header-aware mapping to a
		// registered contact.
		ContactInfo contact = adapter.getContact(index);
		boolean flag = true;
		if (LoginUtils.isNetworkAvailable(adapter.context)) {
			adapter.request.requestData.put("uid",
			        SessionPrefs.getUidString(adapter.context));
			adapter.request.requestData.put("objectid", contact.getUserId());
			adapter.request.requestData.put("action", contact
			        .isFollowed() ? 2
			        : 1);
			adapter.request.requestData.put("objecttype", 2);
			adapter.request.callback = adapter;
			contact.setFollowed(!contact.isFollowed());
			BusinessManager.getInstance().sendRequest(adapter.request);
			if (flag && holder != null) {
				adapter.bindFollowState(contact, holder);
			}
		}
	}
}
