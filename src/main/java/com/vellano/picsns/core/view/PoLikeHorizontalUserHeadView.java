/*
 * Draws a row of user avatars in fixed square slots, with the slot count fitted to the width at
 * layout time. Every slot but the last shows a user from userList, newest first, and the last
 * shows a fixed avatar with extraCount drawn over it. onDraw records each slot's x span in
 * hitAreas, and onTouchEvent reads those spans on finger-up to open a profile or the follow list.
 * addUser takes the avatar from memory, then from a cache file named by the URL's hash, and
 * otherwise starts a download.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.PaintUtil;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.buddy.FollowBuddyActivity;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;

public class PoLikeHorizontalUserHeadView extends View {

	private int touchX = 0;
	LinkedList userList = new LinkedList();
	private LinkedList hitAreas = new LinkedList();
	int itemSize;
	private int itemSpacing = 2;
	private int visibleCount = 5;
	private Rect drawRect = new Rect();
	private HttpUtils httpUtils;
	private Paint textPaint;
	private Rect textRect;
	private int extraCount = 0;
	private int textPadding;
	private Context context;
	private long followUserId;

	public PoLikeHorizontalUserHeadView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		httpUtils = new HttpUtils();
		textRect = new Rect();
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.context = ctx;
		itemSize = ctx.getResources().getDimensionPixelSize(2131361815);
		itemSpacing = ScreenUtil.dpToPx(ctx, 7);
		textPadding = ScreenUtil.dpToPx(ctx, 1);
	}

	public PoLikeHorizontalUserHeadView(Context ctx) {
		super(ctx);
		httpUtils = new HttpUtils();
		textRect = new Rect();
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.context = ctx;
		itemSize = ctx.getResources().getDimensionPixelSize(2131361815);
		itemSpacing = ScreenUtil.dpToPx(ctx, 7);
		textPadding = ScreenUtil.dpToPx(ctx, 1);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Example: width 700, itemSize 100 and itemSpacing 21 give 700 / 121 = 5 slots.
		visibleCount = (this.getWidth() / (itemSize + itemSpacing));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int top = (this.getHeight() - itemSize) / 2;
		if (top <= 0) {
			top = 0;
		}
		hitAreas.clear();
		for (int index = 0; index < visibleCount && index <= visibleCount - 1; index++) {
			HeadAnimState anim = new HeadAnimState(this);
			Bitmap photo = null;

			if (index == visibleCount - 1) {
				// 最後一個位置使用固定頭像
				anim.animating = true;
				photo = BitmapUtils.getAvatarBitmap(getContext());
			} else {
				// 獲取對應的UserInfo頭像
				UserInfo userInfo = null;
				if (index < userList.size()) {
					userInfo = (UserInfo) userList.get(index);
				}
				if (userInfo == null) {
					// Drawing stops at the first slot with no user, so when userList has fewer
					// than visibleCount - 1 entries the fixed last slot and its count are not
					// drawn either.
					return;
				}
				anim.timestamp = userInfo.getUserId();
				// 若無頭像,則使用默認的avatar
				photo = userInfo.getAvatar();
				if (photo == null) {
					photo = BitmapUtils.getPlaceholderBitmap(getContext());
				}
			}

			// Example: slot 2 with itemSize 100 and spacing 21 starts at 2 * 121 + 21 = 263 and
			// ends at 363.
			int left = index * (itemSize + itemSpacing) + itemSpacing;
			drawRect.left = left;
			drawRect.top = top;
			drawRect.right = left + itemSize;
			drawRect.bottom = top + itemSize;

			// HeadAnimState serves as a hit record: index holds the slot's left x, count its right
			// x, timestamp the user id, and animating marks the last slot.
			anim.index = drawRect.left;
			anim.count = drawRect.right;
			hitAreas.add(anim);
			if (BitmapUtils.isValidBitmap(photo)) {
				canvas.drawBitmap(photo, null, drawRect,
						PaintUtil.getDitherPaint());
			}
			// 在最後一個位置上顯示計數
			if (extraCount > 0 && anim.animating) {
				String countText = String.valueOf(extraCount);
				textPaint.setTextSize(30);
				textPaint.setColor(Color.GRAY);
				textPaint.getTextBounds(countText, 0, countText.length(),
						textRect);
				int textWidth = textRect.width();
				int textHeight = textRect.height();

				// The text bounds are centred in the slot: with itemSize 100 and text height 22,
				// verticalPadding is 39 and the baseline sits 39 px above the slot bottom; x is
				// then moved left by textPadding.
				int horizontalPadding = (itemSize - textWidth);
				int verticalPadding = (itemSize - textHeight) / 2;

				int textLeft = (horizontalPadding / 2) + drawRect.left;
				int textBaseLine = drawRect.bottom - verticalPadding;
				canvas.drawText(countText, textLeft - textPadding,
						textBaseLine, textPaint);
			}
		}
	}

	public final boolean addUser(UserInfo userInfo) {
		// Duplicates, as judged by equals, are ignored. A new user goes to the front and raises
		// extraCount by one; every path returns true.
		if (!userList.contains(userInfo)) {
			userList.addFirst(userInfo);
			extraCount += 1;
			String photoUrl = null;
			// The small face icon, when non-empty, is used as the photo URL in place of getPhotoUrl.
			if (!TextUtils.isEmpty(userInfo.getSmallFaceIconUrl())) {
				photoUrl = userInfo.getSmallFaceIconUrl();
			} else {
				photoUrl = userInfo.getPhotoUrl();
			}
			// A recycled bitmap cannot be drawn, so it is dropped and the avatar is loaded again.
			if (userInfo.getAvatar() != null
					&& userInfo.getAvatar().isRecycled()) {
				userInfo.setAvatar(null);
			}
			if (userInfo.getAvatar() != null) {
				invalidate();
			} else {
				if (!TextUtils.isEmpty(photoUrl)) {
					String filePath = new StringBuilder(String.valueOf(StoragePaths.cacheDir))
							.append(File.separator).append(photoUrl.hashCode())
							.toString();
					// The cache file is decoded at slot size; on success no download starts.
					Bitmap photo = BitmapUtils.decodeSampledFile(itemSize, itemSize, filePath);
					if (photo != null) {
						userInfo.setAvatar(photo);
						invalidate();
						return true;
					}
					// The download targets the same cache path, so once that file is written a
					// later addUser for this URL decodes it instead.
					httpUtils.download(photoUrl, filePath, true, false,
							new UserHeadDownloadCallback(this));
				}
				invalidate();
			}
		}
		return true;
	}

	public final void removeUser(UserInfo userInfo) {
		if (userList.contains(userInfo)) {
			userList.remove(userInfo);
			// The removed user's bitmap is recycled, so if that UserInfo is added again, addUser
			// clears it and reloads.
			extraCount -= 1;
			if (BitmapUtils.isValidBitmap(userInfo.getAvatar())) {
				userInfo.getAvatar().recycle();
			}
			this.postInvalidate();
		}
	}

	public final void setExtraCount(int extraCount) {
		this.extraCount = extraCount;
	}

	public final void clearUsers() {
		userList.clear();
		hitAreas.clear();
		this.postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed, so this view receives the whole gesture; only ACTION_UP acts,
		// and when the user is not logged in the tap is swallowed.
		this.touchX = (int) event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (!IntentHelper.ensureLoggedIn(this.getContext())) {
				return true;
			}
			for (Iterator iterator = hitAreas.iterator(); iterator.hasNext();) {
				HeadAnimState headAnimState = (HeadAnimState) iterator.next();
				// The comparisons are strict, so a tap exactly on a slot edge matches no slot. The
				// last slot opens the follow list for followUserId; any other opens that user's
				// profile.
				if (headAnimState.index < touchX
						&& headAnimState.count > touchX) {
					if (!headAnimState.animating) {
						IntentHelper.startUserProfile(context,
								headAnimState.timestamp);
					} else {
						Intent i = new Intent(this.getContext(),
								FollowBuddyActivity.class);
						i.putExtra("FOLLOW_OTHER_ID", followUserId);
						i.putExtra("FOLLOW_TYPE", 3);
						context.startActivity(i);
					}
					return true;
				}
			}
			// A tap between the heads is a click on the whole row.
			performClick();
		}
		return true;
	}

	public final void setFollowUserId(long followUserId) {
		this.followUserId = followUserId;
	}
}
