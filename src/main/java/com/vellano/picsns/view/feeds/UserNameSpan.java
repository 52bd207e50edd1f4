/*
 * Clickable span for a user name in comment text. A tap opens that user's profile and briefly
 * raises PoCommentVerticalLinearView.ignoreClick. The span draws in linkColor with no underline.
 */
package com.vellano.picsns.view.feeds;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.vellano.picsns.util.IntentHelper;

/**
 * 包含链接跳转功能
 * 	- 点击-评论列表中用户名点击
 */
public final class UserNameSpan extends ClickableSpan {
	/**
	 * Static, so every span shares one color.
	 */
	private static int linkColor = Color.parseColor("#ffffff");
	private long userId;
	private Context context;
	private Handler handler;

	public UserNameSpan(Context context, Handler handler, long userId) {
		this.userId = userId;
		this.context = context;
		this.handler = handler;
	}

	/**
	 * The shared ignoreClick flag stays true for 600 ms after a name tap. Then the handler
	 * clears it.
	 */
	public final void onClick(View view) {
		PoCommentVerticalLinearView.ignoreClick = true;
		IntentHelper.startUserProfile(context, userId);
		// The runnable runs on the given handler's thread, so the flag is cleared there.
		this.handler.postDelayed(new ClickFlagResetRunnable(this), 600L);
	}

	public final void updateDrawState(TextPaint paint) {
		super.updateDrawState(paint);
		// Overrides the color and underline that super.updateDrawState applies.
		paint.setColor(linkColor);
		paint.setUnderlineText(false);
	}
}
