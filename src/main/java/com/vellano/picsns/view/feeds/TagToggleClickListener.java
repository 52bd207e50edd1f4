package com.vellano.picsns.view.feeds;

import android.view.View;
import android.widget.ImageView;

import com.vellano.picsns.R;

/**
 * 话题操作的监听器
 * 	- 点击 - 关联、取消关联
 */
final class TagToggleClickListener implements View.OnClickListener {
	final TagEditActivity activity;

	TagToggleClickListener(TagEditActivity activity) {
		this.activity = activity;
	}

	/**
	 * All four view tags must be set, or the unboxing casts throw.
	 */
	public void onClick(View paramView) {
		int localInteger = (Integer) paramView.getTag(R.id.id_action_type);
		long id = (Long)paramView.getTag(R.id.id_tag_item_comment);//获取话题ID值
		ImageView view = (ImageView) paramView.getTag(R.id.id_tag_item_comment_income);
		boolean state = (Boolean) paramView.getTag(R.id.id_tag_item_comment_user);

		// Selecting calls access$1400 for type 2, and access$1500 with false otherwise. The icon
		// and the stored state flip before any server reply.
		boolean newState = (state) ?  false : true;
		if (newState) {
			if (2 == localInteger) {
				TagEditActivity.access$1400(activity, id);
			}else {
				TagEditActivity.access$1500(activity, id, false);
			}
			view.setVisibility(View.VISIBLE);
		} else {
			TagEditActivity.access$1600(activity, id);
			view.setVisibility(View.GONE);
		}

		paramView.setTag(R.id.id_tag_item_comment_user, newState);
	}
}
