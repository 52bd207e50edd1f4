/*
 * Builds a fixed-height header bar in code with three children: a left ImageView, a right TextView
 * that can show text, an icon or both, and a centred single-line emoji title. All three start
 * invisible, and the setters make their child visible, so a screen shows only the parts it
 * configures. Taps on any child go through one onClick, which passes the tapped view to the
 * listener with a position code: 1 for the left icon, 2 for the right text, 3 for the title.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.core.view.smiley.view.EmojiTextView;
import com.vellano.picsns.util.ScreenUtil;

public class HeaderView extends RelativeLayout implements
		View.OnClickListener {
	/**
	 * Every instance gives its left icon and right text these same two ids.
	 */
	private final int leftIconId = 1230, rightTextId = 1231;
	private ImageView leftIconView;
	private TextView rightTextView;
	private EmojiTextView titleView;
	private OnItemClickListener headerClickListener;
	private Context context;

	public HeaderView(Context ctx) {
		super(ctx);
		this.context = ctx;
		initViews();
	}

	public HeaderView(Context ctx, AttributeSet attr) {
		super(ctx, attr);
		this.context = ctx;
		initViews();
	}

	private void initViews() {
		// Width fills the parent and height is 45 dp converted by ScreenUtil; a parent that adds
		// this view with its own layout params replaces these.
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, ScreenUtil
						.dpToPx(getContext(), 45)));
		int padding = ScreenUtil.dpToPx(context, 5);

		leftIconView = new ImageView(context);
		leftIconView.setId(leftIconId);
		leftIconView.setScaleType(ImageView.ScaleType.CENTER);
		leftIconView.setOnClickListener(this);
		RelativeLayout.LayoutParams leftIconViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		leftIconViewParams.leftMargin = 0;
		leftIconViewParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		addView(leftIconView, leftIconViewParams);
		// Horizontal padding is three times the vertical padding, which widens the tappable area
		// beyond the icon itself.
		leftIconView.setPadding(3 * padding, padding, 3 * padding, padding);
		leftIconView.setVisibility(INVISIBLE);

		rightTextView = new TextView(context);
		rightTextView.setId(rightTextId);
		rightTextView.setGravity(Gravity.CENTER);
		rightTextView.setTextColor(Color.WHITE);
		// The one-argument setTextSize is in sp, so this matches the title's 18 sp until
		// showLeftIconSmallText shrinks it to 14 sp.
		rightTextView.setTextSize(18);
		rightTextView.setOnClickListener(this);
		rightTextView.setPadding(3 * padding, padding, 3 * padding, padding);
		RelativeLayout.LayoutParams rightTextViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		rightTextViewParams.rightMargin = 0;
		rightTextViewParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		rightTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		addView(rightTextView, rightTextViewParams);
		rightTextView.setVisibility(INVISIBLE);

		titleView = new EmojiTextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		int titleMargin = ScreenUtil.dpToPx(context, 30);
		titleView.setPadding(0, padding, 0, padding);
		// With single line and end ellipsis, a title too long for the space between the side
		// margins is cut short instead of wrapping.
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleViewParams.leftMargin = titleMargin;
		titleViewParams.rightMargin = titleMargin;
		titleViewParams
				.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		addView(titleView, titleViewParams);
		titleView.setOnClickListener(this);
		titleView.setVisibility(INVISIBLE);
	}

	public final void setTitle(String title) {
		titleView.setEmojiText(title);
		titleView.setVisibility(VISIBLE);
	}

	public final TextView getTitleView() {
		return titleView;
	}

	public final void setDefaultBackground() {
		setBackgroundResource(2131230849);
	}

	/**
	 * A resId of 0 is ignored, leaving the icon's image and visibility as they were.
	 */
	public final void setLeftIcon(int resId) {
		if (resId != 0) {
			leftIconView.setVisibility(VISIBLE);
			leftIconView.setImageResource(resId);
		}
	}

	public final void showRightText() {
		rightTextView.setVisibility(VISIBLE);
	}
	/**
	 * GONE, unlike the initial INVISIBLE, also frees the space the right text took.
	 */
	public final void hideRightText() {
		rightTextView.setVisibility(GONE);
	}

	/**
	 * Uses the same view as setRightText: the drawable appears right of any text, and a tap on
	 * either reports code 2. A resId of 0 is ignored.
	 */
	public final void setRightIcon(int resId) {
		if (resId != 0) {
			rightTextView.setVisibility(VISIBLE);
			rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId,
					0);
		}
	}

	public final void setRightText(String text) {
		rightTextView.setVisibility(VISIBLE);
		rightTextView.setText(text);
	}

	/**
	 * Shows the left icon and reduces the right text to 14 sp; the title is not touched.
	 */
	public final void showLeftIconSmallText() {
		leftIconView.setVisibility(VISIBLE);
		rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	}

	@Override
	public void onClick(View v) {
		// With no listener set, taps on the children are ignored.
		if (headerClickListener != null) {
			if (v == leftIconView) {
				headerClickListener.onItemClick(v, 1);
			} else if (v == rightTextView) {
				headerClickListener.onItemClick(v, 2);
			} else if (v == titleView) {
				headerClickListener.onItemClick(v, 3);
			}
		}
	}

	public final void setHeaderClickListener(
			OnItemClickListener headerClickListener) {
		this.headerClickListener = headerClickListener;
	}

}
