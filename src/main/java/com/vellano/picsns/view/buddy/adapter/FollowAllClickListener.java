/*
 * Follows every registered contact who is not yet followed, sending one request per contact
 * through the adapter's shared request and BusinessManager. Network availability is checked again
 * for each contact, and each is marked followed before its request goes out. notifyDataSetChanged
 * then redraws rows and header, which hides the action once fewer than two remain unfollowed.
 */
package com.vellano.picsns.view.buddy.adapter;

import com.vellano.login.helper.LoginUtils;
import android.view.View;

import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.view.buddy.contact.ContactInfo;

final class FollowAllClickListener implements View.OnClickListener {
	final BuddyAdapter adapter;

	FollowAllClickListener(BuddyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		for (int i = 0; i < adapter.registeredCount(); i++) {
			ContactInfo contact = (ContactInfo) adapter.registered
			        .get(i);
			if (!contact.isFollowed()) {
				if (LoginUtils.isNetworkAvailable(adapter.context)) {
					adapter.request.requestData.put("uid",
					        SessionPrefs.getUidString(adapter.context));
					adapter.request.requestData.put("objectid",
					        contact.getUserId());
					// Only unfollowed contacts get here, so action is always 1 in this loop.
					adapter.request.requestData.put("action", contact
					        .isFollowed() ? 2
					        : 1);
					adapter.request.requestData.put("objecttype",
					        2);
					adapter.request.callback = adapter;
					contact.setFollowed(!contact.isFollowed());
					BusinessManager.getInstance().sendRequest(
					        adapter.request);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
}
