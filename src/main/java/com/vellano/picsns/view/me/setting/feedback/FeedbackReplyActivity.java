package com.vellano.picsns.view.me.setting.feedback;

import android.os.Bundle;
import android.webkit.WebView;

import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.analystics.HiActivity;

/**
 * The service's replies to the user's feedback, shown as the page it serves.
 */
public class FeedbackReplyActivity extends HiActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(FeedbackHelper.REPLY_URL + "?uid=" + SessionPrefs.getUid(this));
	}
}
