/*
 * LinearLayout of avatar items whose taps open a user screen: a tapped view's tag must be a
 * UserInfo, and its user id decides the target. The constructor works out how many avatars fit
 * across the screen and stores that, with the avatar size and spacing, in static fields that each
 * new instance overwrites.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.buddy.FollowBuddyActivity;

import java.util.ArrayList;

public class HorizontalImageView extends LinearLayout implements
		View.OnClickListener {

	private static int avatarSize;
	private static int avatarMargin;
	private static int maxVisibleCount;
	private static ArrayList itemCache;

	public HorizontalImageView(Context context, AttributeSet attr) {
		super(context, attr);
		avatarMargin = ScreenUtil.dpToPx(getContext(), 7);
		itemCache = new ArrayList(5);
		itemCache.trimToSize();
		avatarSize = getResources().getDimensionPixelSize(2131361878);
		// Example: if the screen width minus the 30 dp inset is 990 px and avatarSize plus
		// avatarMargin is 120 px, integer division gives 8.
		maxVisibleCount = (ScreenUtil.getScreenWidth(getContext()) - ScreenUtil
				.dpToPx(getContext(), 30))
				/ (avatarSize + avatarMargin);
	}

	@Override
	public void onClick(View v) {
		if (IntentHelper.ensureLoggedIn(getContext())) {
			UserInfo photoUserInfo = (UserInfo) v
					.getTag();
			// A positive id opens that user's profile; any other id opens FollowBuddyActivity with
			// follow type 3 and that id. Nothing happens unless ensureLoggedIn returns true.
			if (photoUserInfo.getUserId() > 0) {
				IntentHelper.startUserProfile(getContext(),
						photoUserInfo.getUserId());
			} else {
				Intent i = new Intent(getContext(), FollowBuddyActivity.class);
				i.putExtra("FOLLOW_OTHER_ID", photoUserInfo.getUserId());
				i.putExtra("FOLLOW_TYPE", 3);
				getContext().startActivity(i);
			}
		}
	}
}
