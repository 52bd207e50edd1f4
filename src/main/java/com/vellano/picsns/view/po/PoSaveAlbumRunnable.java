package com.vellano.picsns.view.po;

import android.content.Intent;

/**
 * Submit while nobody is logged in: saves the edited picture to the album, then shows the log-in
 * notice.
 */
final class PoSaveAlbumRunnable implements Runnable {
	final PoEditActivity activity;

	PoSaveAlbumRunnable(PoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.preview.exportComposite();
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.startActivityForResult(new Intent(activity, PoSendUnLoginActivity.class), 22);
				activity.resetAfterPublish();
			}
		});
	}
}
