/*
 * Handles taps on a BuddyFeedAdapter row. The action tap toggles the like state of the row's user,
 * and profile and avatar taps open that user's profile through the adapter. The toggle writes into
 * the adapter's shared likeRequest, flips the entry's isFollowed flag, sends the request and
 * redraws the row straight away, so the row changes without waiting for any reply.
 */
package com.vellano.picsns.view.buddy.adapter;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.model.BuddyFeed;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;
import com.vellano.picsns.view.buddy.view.BuddyItemCallback;

final class FeedActionListener extends BuddyItemCallback
{
    final BuddyFeedAdapter owner;

    FeedActionListener( BuddyFeedAdapter owner )
    {
        this.owner = owner;
    }
    
    @Override
    public void onItemAction( BuddyCommonListViewItem item, int position )
    {
        BuddyFeed entry = owner.getFeed(position);
        // Without a network nothing happens: no request is sent and no toast is shown.
        if (LoginUtils.isNetworkAvailable(owner.context))
        {
            // On the user's own row only a toast is shown; bindLikeState already draws that row as
            // liked.
            if (entry.getUser().getUserId() == IntentHelper
                    .getCurrentUser(owner.context).getUserId())
            {
                ToastUtil.makeText(owner.context,
                        owner.context.getString(R.string.cannot_like_self)).show();
            }
            else
            {
                owner.likeRequest.requestData.put("uid",
                        SessionPrefs.getUidString(owner.context));
                owner.likeRequest.requestData.put("objectid", entry.getUser().getUserId());
                
                // The action is taken from the state before the flip: 2 when isFollowed is set, 1
                // otherwise.
                owner.likeRequest.requestData.put("action", entry.isFollowed() ? 2 : 1);
                owner.likeRequest.requestData.put("objecttype", 2);
                // Replies reach the adapter's onResult, which acts only on its list business code.
                owner.likeRequest.callback = owner;

                // The flag is flipped before bindLikeState runs so the row shows the new state.
                // For example, false sends action 1, the flag becomes true, and the row shows the
                // liked text and icon.
                entry.setFollowed(!entry.isFollowed());

                BusinessManager.getInstance().sendRequest(owner.likeRequest);

                owner.bindLikeState(entry, item);
            }
        }
    }

    @Override
    public void onProfileClick( int position )
    {
        owner.openProfile(position);
    }

    @Override
    public void onAvatarClick( int position )
    {
        owner.openProfile(position);
    }
    
}
