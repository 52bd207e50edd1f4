/*
 * When a row's card is tapped, opens the tag detail screen for the tag that row was bound with,
 * using the adapter's context.
 */
package com.vellano.picsns.view.discover;

import android.view.View;

import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.IntentHelper;

final class CardClickListener implements View.OnClickListener {

    final ActListAdapter adapter;

    private final Tag item;

    CardClickListener(ActListAdapter adapter, Tag item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        IntentHelper.startTagDetail(adapter.context, item);
    }
}
