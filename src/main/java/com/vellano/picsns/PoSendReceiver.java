/*
 * On a send-post broadcast carrying a Post, records its topic label, sets the current user as
 * author and hands the post to PoMainActivity.sendPo. Unless the topic-info extra is true, it
 * first brings the main activity forward, selects tab index 1 and shows the post on the "po_list"
 * page.
 */
package com.vellano.picsns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.IntentHelper;

// Receives newly sent posts and shows them in the post list
final class PoSendReceiver extends BroadcastReceiver {
	final PoMainActivity activity;
	
	private PoSendReceiver(PoMainActivity activity) {
		this.activity = activity;
	}

	PoSendReceiver(PoMainActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.baidu.po_SEND_PO".equals(action)) {
			
			Post post = (Post) intent.getSerializableExtra("extra_feed");
			// A broadcast without a Post extra is ignored entirely.
			if (post != null) {
				
				String topic = intent.getStringExtra("extra_label_one");
				// Empty or missing topics are not added to pendingTags.
				if (!TextUtils.isEmpty(topic)) activity.pendingTags.add(topic);
				
				post.setAuthor(new UserInfo(IntentHelper.getCurrentUser(activity)));
				
				boolean topicBanner = intent.getBooleanExtra("extra_topic_info", false);
				if (!topicBanner) {
					Intent openFeedListIntent = new Intent(activity, PoMainActivity.class);
					activity.startActivity(openFeedListIntent);
					activity.navigationTab.setCurrentTab(1);
					activity.viewContainer.showPage("po_list", post);
				}
				
				PoMainActivity.sendPo(post, activity);
			}
		} 
	}
	
}
