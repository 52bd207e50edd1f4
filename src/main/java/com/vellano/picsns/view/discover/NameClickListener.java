/*
 * Opens the tag detail screen for an item when its name is tapped, the same action as tapping its
 * avatar, starting it from the adapter's context.
 */
package com.vellano.picsns.view.discover;

import android.view.View;

import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.IntentHelper;

final class NameClickListener implements View.OnClickListener {
    final ActListAdapter owner;
    private final Tag item;

    NameClickListener(ActListAdapter owner, Tag item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        IntentHelper.startTagDetail(owner.context, item);
    }
}
