/*
 * On a send-success broadcast, logs an analytics event and, when a data string is present, opens
 * PoLuckyActivity with that string as its "luckyActionJson" extra.
 */
package com.vellano.picsns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.analytics.sdk.stat.event.AnalyticsTracker;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.UrlJumpHelper;
import com.vellano.picsns.core.view.PoLuckyActivity;

final class SendSuccessReceiver extends BroadcastReceiver {
	final PoMainActivity activity;
	
	private SendSuccessReceiver(PoMainActivity activity) {
		this.activity = activity;
	}

	SendSuccessReceiver(PoMainActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.baidu.po_SEND_SUCCESS_PO".equals(action)) {

			String data = intent.getStringExtra("extra_data");
			int[] ids = UrlJumpHelper.parseStaticIds(data);
			
			// The event is logged whether or not data is empty. Emptiness only picks which of the
			// two labels is sent, along with the first two ids parsed from data.
			AnalyticsTracker.trackEvent(activity, SessionPrefs.getToken(), 3002,
					null, TextUtils.isEmpty(data) ? "\u5f39\u6846\u5931\u8d25" : "\u5f39\u6846\u6210\u529f",
					ids[0], ids[1]);

			// Without data, no activity is opened.
			if (!TextUtils.isEmpty(data)) {
				Intent luckyIntent = new Intent(activity, PoLuckyActivity.class);
				luckyIntent.putExtra("luckyActionJson", data);
				activity.startActivity(luckyIntent);
			}
		} 
	}
	
}
