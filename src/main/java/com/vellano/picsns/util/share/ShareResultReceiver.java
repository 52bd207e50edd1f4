package com.vellano.picsns.util.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the result DoDownloadPictureService broadcasts (com.baidu.po_DOWNLOAD_PICTURE_AND_SHARE)
 * to ShareHelper, which saves or shares it from the screen in front.
 */
public final class ShareResultReceiver extends BroadcastReceiver {
	private final Activity activity;

	public ShareResultReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ShareHelper.getInstance(activity).shareFromIntent(activity, intent);
	}
}
