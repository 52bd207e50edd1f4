package com.vellano.picsns.view.buddy.qrcode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames: it runs a looper with a DecodeHandler, set up with the
 * formats (QR codes when none are given), the character set and the result point callback.
 */
final class DecodeThread extends Thread {
	private final CaptureActivity activity;
	private final Hashtable hints = new Hashtable();
	private final CountDownLatch handlerReady = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(CaptureActivity activity, Vector decodeFormats, String characterSet,
			ResultPointCallback resultPointCallback) {
		this.activity = activity;
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector();
			decodeFormats.add(BarcodeFormat.QR_CODE);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	Handler getHandler() {
		try {
			handlerReady.await();
		} catch (InterruptedException e) {
			// continue
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		handlerReady.countDown();
		Looper.loop();
	}
}
