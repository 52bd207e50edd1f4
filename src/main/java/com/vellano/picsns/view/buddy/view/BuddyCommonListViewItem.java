/*
 * Binds one buddy list row. After inflation it looks up the avatar, name, time and message child
 * views, and the setters fill them with text, sizes, colors and icons. The row is itself the click
 * listener for whichever children setClickTargets enables. onClick turns a click into a
 * BuddyItemCallback call carrying the position last passed to setPosition, so the owning list must
 * call setPosition and setItemListener on each bind for callbacks to reach it.
 */
package com.vellano.picsns.view.buddy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.view.UserHeadCircleView;
import com.vellano.picsns.core.view.smiley.view.EmojiTextView;
import com.vellano.picsns.util.ScreenUtil;

public class BuddyCommonListViewItem extends RelativeLayout implements
		View.OnClickListener {

	private UserHeadCircleView avatarView;
	private TextView nameView;
	private TextView timeView;
	private EmojiTextView contentView;

	private BuddyItemCallback listener;
	private int position;

	public BuddyCommonListViewItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public BuddyCommonListViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BuddyCommonListViewItem(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatarView = (UserHeadCircleView) findViewById(R.id.user_avatar_view);
		nameView = (TextView) findViewById(R.id.user_nick);
		timeView = (TextView) findViewById(R.id.user_time);
		contentView = (EmojiTextView) findViewById(R.id.user_message);
		// Sets the spacing for the name's leading drawable from setNameText, converting 5 dp to
		// pixels for the current screen density.
		nameView.setCompoundDrawablePadding(ScreenUtil.dpToPx(getContext(), 5.0F));
	}

	/**
	 * The avatar's parent always gets this listener, so taps there reach onClick even when the
	 * avatar flag is false. Each true flag adds one more child as a target. Listeners are only
	 * ever added here, so a false flag does not undo an earlier true.
	 */
	public final void setClickTargets(boolean avatar, boolean item,
			boolean name) {
		((View) avatarView.getParent()).setOnClickListener(this);
		if (avatar) {
			avatarView.setOnClickListener(this);
		}
		if (item) {
			contentView.setOnClickListener(this);
		}
		if (name) {
			nameView.setOnClickListener(this);
		}
	}

	public final void setAvatarUrl(String url) {
		avatarView.loadAvatar(url);
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final void setContentText(CharSequence timeText,
			CharSequence contentText, boolean visible) {
		// A true flag hides the time line with GONE and leaves timeText unused. A false flag shows
		// the time line with timeText. Content text always goes through setEmojiText.
		if (visible) {
			timeView.setVisibility(View.GONE);
		} else {
			timeView.setVisibility(View.VISIBLE);
			timeView.setText(timeText);
		}
		contentView.setEmojiText(contentText);
	}

	public final void setTextSizes(float timeSize, float contentSize) {
		// Both sizes are raw pixels, not sp, so callers must scale them for screen density
		// themselves.
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize);
	}

	public final void setTextColors(int timeColor, int contentColor) {
		contentView.setTextColor(contentColor);
		timeView.setTextColor(timeColor);
	}

	public final void setIconVisible(boolean visible) {
		// Reads the time view's current visibility, so call it after setContentText. The icon goes
		// on the time line when that line is visible, and on the content line otherwise. Bounds
		// come from the drawable's minimum size because setCompoundDrawables draws nothing without
		// bounds.
		Drawable icon = getResources().getDrawable(R.drawable.buddy_private);
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		if (!visible) {
			timeView.setCompoundDrawables(null, null, null, null);
			contentView.setCompoundDrawables(null, null, null, null);

		} else {
			if (timeView.getVisibility() == View.VISIBLE) {
				timeView.setCompoundDrawables(icon, null, null, null);
				timeView.setCompoundDrawablePadding(ScreenUtil.dpToPx(
						getContext(), 3.0F));
				contentView.setCompoundDrawables(null, null, null, null);
			} else {
				contentView.setCompoundDrawables(icon, null, null, null);
				contentView.setCompoundDrawablePadding(ScreenUtil.dpToPx(
						getContext(), 3.0F));
			}
		}
	}

	public final void setNameText(String text, Drawable drawable) {
		nameView.setText(text);
		// A null drawable skips the bounds step and clears any name icon left over from a previous
		// bind.
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
		}
		nameView.setCompoundDrawables(drawable, null, null, null);
	}

	public final void setNameColor(int color) {
		nameView.setTextColor(color);
	}

	public final void setNameSize(float size) {
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@Override
	public void onClick(View view) {
		// Does nothing until setItemListener has supplied a callback. Clicks on the time view
		// produce no callback.
		if (listener != null) {
			if (view == avatarView) {
				listener.onAvatarClick(position);
			} else if (view == nameView) {
				listener.onItemAction(this, position);
			} else if (view == contentView) {
				listener.onProfileClick(position);
			} else if (view != timeView) {
				// any other target, such as the avatar's parent
				listener.onAvatarClick(position);
			}
		}
	}

	public final void setItemListener(BuddyItemCallback listener) {
		this.listener = listener;
	}

	public final void hideName() {
		// INVISIBLE keeps the name's space in the layout, so the other children stay where they
		// are.
		nameView.setVisibility(View.INVISIBLE);
	}
}
