/*
 * Opens TagEditActivity for the menu's post. The menu is dismissed first, then the post goes in as
 * the feedinfo extra, so Post must be a type an Intent extra can carry.
 */
package com.vellano.picsns.core.view;

import android.content.Intent;
import android.view.View;

import com.vellano.picsns.view.feeds.TagEditActivity;

final class EditTagsClickListener implements View.OnClickListener {
    final FeedActionDialog dialog;

    /**
     * @param dialog
     */
    EditTagsClickListener(FeedActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent(dialog.context, TagEditActivity.class);
        intent.putExtra("feedinfo", dialog.feed);
        dialog.context.startActivity(intent);
    }
}
