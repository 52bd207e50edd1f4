package com.vellano.picsns.view.po;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vellano.picsns.core.FeedLocalStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Send: puts caption, permission and the scene from the editor's folder on the post, keeps it as
 * a local draft, hands it to the main screen with the po_SEND_PO broadcast and closes the compose
 * screen.
 */
final class PoSendClickListener implements View.OnClickListener {
	final PoSendActivity activity;

	PoSendClickListener(PoSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.feed.setText(activity.contentEditText.getText().toString());
		activity.feed.setPermission(activity.anonymousCheckBox.isChecked() ? 1 : 0);
		String scene = readScene(new File(activity.photoDir, "scene.json"));
		if (scene != null) {
			activity.feed.setRuleJson(scene);
		}
		activity.shareIfChecked();
		// Kept as a local draft (id -100) until the upload replaces it; a failed upload can be sent
		// again from the feed.
		activity.feed.setId(-100L);
		FeedLocalStore.saveFeed(activity, activity.feed);
		Intent intent = new Intent("com.baidu.po_SEND_PO");
		intent.putExtra("extra_feed", activity.feed);
		activity.sendBroadcast(intent);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	private static String readScene(File file) {
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] bytes = new byte[(int) file.length()];
			int read = 0;
			for (int n; read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0;) {
				read += n;
			}
			in.close();
			return new String(bytes, 0, read, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
