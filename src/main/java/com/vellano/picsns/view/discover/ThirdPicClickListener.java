/*
 * Opens the feed detail screen for the third post of a tag item when its third picture is tapped.
 * The tag needs a post at index 2 for the click to work.
 */
package com.vellano.picsns.view.discover;

import android.view.View;

import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.IntentHelper;

final class ThirdPicClickListener implements View.OnClickListener {
    final ActListAdapter owner;
    private final Tag item;

    ThirdPicClickListener(ActListAdapter owner, Tag item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        IntentHelper.startFeedDetail(owner.context, (Post) item.getPosts().get(2),
                null);
    }
}
