/*
 * Base activity that reports each lifecycle step to Baidu's StatService and BatSDK and sets up
 * analytics on create. While the activity is resumed, a ShareResultReceiver listens for the
 * download-and-share broadcast. It is registered in onResume and unregistered in onPause, so only
 * a resumed activity receives it.
 */
package com.vellano.picsns.core.analystics;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.baidu.batsdk.BatSDK;
import com.baidu.mobstat.StatService;
import com.vellano.picsns.util.share.ShareResultReceiver;

public class HiActivity extends Activity {

	/** Saves or shares a downloaded picture (DoDownloadPictureService) from the screen in front. */
	private BroadcastReceiver shareReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Called from every subclass's onCreate; HiAnalytics configures the SDKs only until one
		// attempt succeeds.
		HiAnalytics.init(this);

		new StringBuilder(getClass().getName()).append(" -----> OnCreate")
				.toString();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		BatSDK.onResume(this);
		// A fresh receiver is made on each resume, and it must be the same object that onPause
		// unregisters, so the field is assigned only here.
		shareReceiver = new ShareResultReceiver(this);
		registerReceiver(shareReceiver, new IntentFilter("com.baidu.po_DOWNLOAD_PICTURE_AND_SHARE"));

		new StringBuilder(getClass().getName()).append(" -----> onResume")
				.toString();
	}

	@Override
	protected void onPause() {
		BatSDK.onPause(this);
		unregisterReceiver(shareReceiver);
		super.onPause();
		StatService.onPause(this);

		new StringBuilder(getClass().getName()).append(" -----> onPause")
				.toString();
	}

	@Override
	protected void onStart() {
		super.onStart();
		BatSDK.doActivityStart(this);

		new StringBuilder(getClass().getName()).append(" -----> onStart")
				.toString();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		new StringBuilder(getClass().getName()).append(" -----> onRestart")
				.toString();
	}

	@Override
	protected void onStop() {
		BatSDK.doActivityStop(this);
		super.onStop();

		new StringBuilder(getClass().getName()).append(" -----> onStop")
				.toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		new StringBuilder(getClass().getName()).append(" -----> onDestroy")
				.toString();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		new StringBuilder(getClass().getName())
				.append(" -----> onNewIntent").toString();
	}

}
