/*
 * Handles taps on a UserListAdapter row. The action tap writes the row user's id and a chosen
 * action into the adapter's shared likeRequest, flips isFollowing, sends the request and redraws
 * the row. It then broadcasts the change through BusinessNotifier with code 16 or 32 and the user
 * id. Profile and avatar taps open that user's profile directly through IntentHelper.
 */
package com.vellano.picsns.view.buddy.adapter;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessNotifier;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;
import com.vellano.picsns.view.buddy.view.BuddyItemCallback;

final class UserListActionListener extends BuddyItemCallback
{
    final UserListAdapter owner;

    UserListActionListener( UserListAdapter owner )
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onItemAction( BuddyCommonListViewItem item, int position )
    {
        UserInfo entry = owner.getUser(position);
        // When no network is available the tap does nothing: the flag does not change and nothing
        // is sent or broadcast.
        if (LoginUtils.isNetworkAvailable(owner.context))
        {
            owner.likeRequest.requestData.put("uid",
                    SessionPrefs.getUidString(owner.context));
            owner.likeRequest.requestData.put("objectid", entry.getUserId());
            // The action is chosen from the state before the flip: 2 when isFollowing is set, 1
            // otherwise.
            owner.likeRequest.requestData.put("action", entry.isFollowing() ? 2 : 1);
            owner.likeRequest.requestData.put("objecttype", 2);
            // The adapter's onResult is empty, so the reply to this request is not acted on.
            owner.likeRequest.callback = owner;

            // The flag is flipped before bindLikeState runs so that the redrawn row shows the new
            // state.
            entry.setFollowing(!entry.isFollowing());
            BusinessManager.getInstance().sendRequest(owner.likeRequest);
            owner.bindLikeState(entry, item);

            // tell other screens the relationship changed
            if (entry.isFollowing())
            {
                BusinessNotifier.getInstance().notifyListeners(
                        16,
                        Long.valueOf(entry.getUserId()));
            }
            else
            {
                BusinessNotifier.getInstance()
                        .notifyListeners(
                                32,
                                Long.valueOf(entry.getUserId()));
            }

        }
    }

    @Override
    public void onProfileClick( int position )
    {
        IntentHelper.startUserProfile(owner.context, owner.getUser(position)
                .getUserId());
    }

    @Override
    public void onAvatarClick( int position )
    {
        IntentHelper.startUserProfile(owner.context, owner.getUser(position)
                .getUserId());
    }
}
