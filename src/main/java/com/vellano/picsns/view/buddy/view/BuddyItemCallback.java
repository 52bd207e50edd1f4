package com.vellano.picsns.view.buddy.view;

/**
 * Taps on a BuddyCommonListViewItem, by the row's position: the avatar, the action on the name
 * line (follow, like or invite) and the content line. Each does nothing unless overridden.
 */
public abstract class BuddyItemCallback {

	public void onAvatarClick(int position) {
	}

	public void onItemAction(BuddyCommonListViewItem item, int position) {
	}

	public void onProfileClick(int position) {
	}
}
