package com.vellano.picsns.view.me.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the Runnable that a message 1000 carries in obj, on the main thread.
 */
final class RunnableMessageHandler extends Handler {

	RunnableMessageHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1000 && msg.obj instanceof Runnable) {
			((Runnable) msg.obj).run();
		}
	}
}
