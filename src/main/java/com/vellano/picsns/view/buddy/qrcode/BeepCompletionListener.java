package com.vellano.picsns.view.buddy.qrcode;

import android.media.MediaPlayer;

/**
 * Rewinds the beep once it has played, so the next scan can play it again.
 */
final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;

	BeepCompletionListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
