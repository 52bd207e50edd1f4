/*
 * bindFollowState attaches this follow-all action to the registered header after a single toggle,
 * and it does the same work as FollowAllClickListener. While the network is available, it fills
 * the adapter's shared request with action 1 for each unfollowed registered contact, marks that
 * contact followed and sends the request. It then refreshes the whole list.
 */
package com.vellano.picsns.view.buddy.adapter;

import com.vellano.login.helper.LoginUtils;
import android.view.View;

import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.view.buddy.contact.ContactInfo;

final class FollowAllFooterListener implements View.OnClickListener {
	final BuddyAdapter adapter;

	FollowAllFooterListener(BuddyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		for (int i = 0; i < adapter.registeredCount(); i++) {
			ContactInfo contact = (ContactInfo) adapter.registered.get(i);
			if (!contact.isFollowed()) {
				if (LoginUtils.isNetworkAvailable(adapter.context)) {
					adapter.request.requestData.put("uid",
					        SessionPrefs.getUidString(adapter.context));
					adapter.request.requestData.put("objectid",
					        contact.getUserId());
					adapter.request.requestData.put("action", contact.isFollowed() ? 2
					        : 1);
					adapter.request.requestData.put("objecttype",
					        2);
					adapter.request.callback = adapter;
					// The flag flips before sending, so the redraw below shows the followed state
					// without waiting for the server result.
					contact.setFollowed(!contact.isFollowed());
					BusinessManager.getInstance().sendRequest(
					        adapter.request);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
}
