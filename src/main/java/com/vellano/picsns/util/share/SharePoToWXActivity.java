/*
 * Short-lived activity with no content view. It reads share parameters from its launching intent,
 * passes them to ShareHelper and finishes at once. Type 1 shares a local image file, and type 2
 * shares a page with title, description, target URL and icon path. Any other type, including a
 * missing one (-1), does nothing.
 */
package com.vellano.picsns.util.share;

import android.app.Activity;
import android.os.Bundle;

public class SharePoToWXActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int sharePoint = getIntent().getIntExtra(
				"extra_wx_share_type", -1);
		boolean isToFriends = getIntent().getBooleanExtra(
				"extra_to_moments", false);

		if (sharePoint == 1) {
			String localPath = getIntent().getStringExtra(
					"extra_local_path");
			ShareHelper.getInstance(getApplicationContext()).sendWxImage(
					getApplicationContext(), localPath, isToFriends);
		} else if (sharePoint == 2) {
			String title = getIntent().getStringExtra(
					"extra_title");
			String desc = getIntent().getStringExtra(
					"extra_desc");
			String targetUrl = getIntent().getStringExtra(
					"extra_target_url");
			String iconUrl = getIntent().getStringExtra(
					"extra_icon_local_path");
			ShareHelper.getInstance(getApplicationContext())
					.sendWxWebpage(getApplicationContext(), title, desc,
							targetUrl, iconUrl, isToFriends);
		}

		finish();
	}
}
