/*
 * Handles the reply to a tag association request on TagEditActivity. A reply whose first item is
 * true ends at once. Otherwise, the candidate view and check icon stored under requestId have
 * their selected flag and visibility inverted, and a toast shows the server message.
 */
package com.vellano.picsns.view.feeds;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ServerResponse;

/**
 * 关联话题业务执行的返回值回调，处理结果
 */
final class TagFollowResultCallback implements BusinessCallback {
	final TagEditActivity activity;

	TagFollowResultCallback(TagEditActivity activity) {
		this.activity = activity;
	}

	public final void onResult(BusinessResult result) {
		ServerResponse response = (ServerResponse) result.data;
		// response.items must hold a Boolean at index 0; an empty list throws
		// IndexOutOfBoundsException.
		if ((response == null)
				|| (((Boolean) response.items.get(0))
				.booleanValue()))
			return;

		String msg = response.getResultMessage();
		// A null or empty server message falls back to a fixed text.
		if (TextUtils.isEmpty(msg)) {
			msg = "Po图关联活动标签失败";
		}
		String requestId = result.requestId;
		// requestId must be a key in both layoutsByTagId and checksByTagId, or the lines below throw
		// NullPointerException.
		View tagView = (View) this.activity.layoutsByTagId.get(requestId);
		ImageView tagIcon = (ImageView) this.activity.checksByTagId.get(requestId);
		// Inverts the stored flag: a view marked true becomes false and its icon is hidden, and a
		// view marked false becomes true and its icon is shown.
		boolean selected = !((Boolean) tagView
				.getTag(R.id.tagedit_candidate_item_is_selected)).booleanValue();
		if (selected) {
			tagIcon.setVisibility(View.VISIBLE);
		} else {
			tagIcon.setVisibility(View.GONE);
		}
		tagView.setTag(R.id.tagedit_candidate_item_is_selected, Boolean.valueOf(selected));
		Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
	}
}
