/*
 * Opens the feed detail for the Post tagged on the clicked grid cell. It also passes the
 * comma-separated id string that ProfileGridAdapter stores under R.id.item_post_id. A view with no
 * Post tag does nothing.
 */
package com.vellano.picsns.view.me;

import android.view.View;

import com.vellano.picsns.R;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.util.IntentHelper;

/**
 * 点击信息流某条信息的监听器
 */
final class ProfileItemClickListener implements View.OnClickListener {
	final ProfileView view;

    ProfileItemClickListener(ProfileView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
    	Post post = (Post) v.getTag();
        String ids = (String) v.getTag(R.id.item_post_id);
    	if (post != null) {
    		IntentHelper.startFeedDetail(view.getContext(), post, ids);
    	}
    }
}
