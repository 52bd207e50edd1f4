/*
 * Sends taps on the profile name and the avatar of a BuddyListAdapter row to the adapter's
 * openProfile; no other callbacks are overridden here.
 */
package com.vellano.picsns.view.buddy.adapter;

import com.vellano.picsns.view.buddy.view.BuddyItemCallback;

final class BuddyListActionListener extends BuddyItemCallback
{
    final BuddyListAdapter owner;

    BuddyListActionListener( BuddyListAdapter owner )
    {
        super();
        this.owner = owner;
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
