/*
 * Opens the tag detail screen for one list item when its avatar is tapped, starting it from the
 * owning adapter's context.
 */
package com.vellano.picsns.view.discover;

import android.view.View;

import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.IntentHelper;

final class AvatarClickListener implements View.OnClickListener {
    final ActListAdapter owner;
    private final Tag item;

    AvatarClickListener(ActListAdapter owner, Tag item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        IntentHelper.startTagDetail(owner.context, item);
    }
}
