package com.vellano.picsns.core.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.model.Post;

/**
 * Updates one feed card's upload indicator from upload broadcasts. The card's tag must hold the
 * Post it shows.
 */
final class UploadStateReceiver extends BroadcastReceiver {
	final FeedListViewItemCardView cardView;

	UploadStateReceiver(FeedListViewItemCardView cardView) {
		this.cardView = cardView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!"com.baidu.po_ACTION_UPLOAD_PO_STATE".equals(intent.getAction())) {
			return;
		}
        Post post = (Post) cardView.getTag();
		if (post == null) {
			return;
		}
		String localPath = intent.getStringExtra("extra_local_path");
		// Only broadcasts whose local path matches that of this card's post apply, so uploads of
		// other cards are ignored. An empty or missing path never matches.
		if (!TextUtils.isEmpty(localPath) && localPath.equals(post.getLocalPath())) {
			int progress = intent.getIntExtra("extra_progress", 0);
			boolean state = intent.getBooleanExtra("extra_state", false);
			// A false or missing state flag hides the progress animation and shows the send
			// control again.
			if (!state) {
				cardView.hideSendAnim();
				cardView.showSend();
				HiAnalytics.submitEvent(cardView.getContext(), "4045090");
			} else {
				cardView.hideSend();
				cardView.sendAnim.setLevel(progress);
			}
		}
	}
}
