/*
 * Clears the shared PoCommentVerticalLinearView.ignoreClick flag that UserNameSpan raises on a
 * name tap.
 */
package com.vellano.picsns.view.feeds;

final class ClickFlagResetRunnable implements Runnable {
	final UserNameSpan span;

	ClickFlagResetRunnable(UserNameSpan span) {
		this.span = span;
	}

	public final void run() {
		PoCommentVerticalLinearView.ignoreClick = false;
	}
}
