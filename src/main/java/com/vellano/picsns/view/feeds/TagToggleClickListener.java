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
	public void onClick(View itemView) {
		int listType = (Integer) itemView.getTag(R.id.tagedit_candidate_item_info1);
		long id = (Long)itemView.getTag(R.id.tagedit_candidate_item_info2);//获取话题ID值
		ImageView view = (ImageView) itemView.getTag(R.id.tagedit_candidate_item_selected);
		boolean state = (Boolean) itemView.getTag(R.id.tagedit_candidate_item_is_selected);

		// Selecting asks showConfirmDialog for type 2, and calls addTag with false otherwise. The icon
		// and the stored state flip before any server reply.
		boolean newState = (state) ?  false : true;
		if (newState) {
			if (2 == listType) {
				activity.showConfirmDialog(id);
			}else {
				activity.addTag(id, false);
			}
			view.setVisibility(View.VISIBLE);
		} else {
			activity.removeTag(id);
			view.setVisibility(View.GONE);
		}

		itemView.setTag(R.id.tagedit_candidate_item_is_selected, newState);
	}
}
