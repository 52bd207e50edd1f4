package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.view.View;

import com.vellano.picsns.core.UrlJumpHelper;
import com.vellano.picsns.view.message.MessageLink;
import com.vellano.picsns.view.message.MessageDialog;

/**
 * tag detail head view dialog
 * 
 *
 */
final class TagHeadMessageDialog extends MessageDialog {
	final DiscoverTagDetailHeadView view;

	private final UrlJumpHelper tracker;
	private final MessageLink message;

	TagHeadMessageDialog(DiscoverTagDetailHeadView view,final Context context, int theme,UrlJumpHelper tracker,MessageLink message) {
		super(context, theme);
		this.view = view;
		this.tracker = tracker;
		this.message = message;
	}

	/**
	 * A click jumps to the message's action with the source "from_sys_msg", using the head
	 * view's context.
	 */
	@Override
	public void onClick(View v) {
		tracker.handleJump(view.getContext(), message.action, "from_sys_msg");
	}
}
