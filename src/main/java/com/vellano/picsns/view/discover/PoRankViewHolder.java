/*
 * Holds the rank, avatar, name and count views of one ranking row, which PoRankAdapter fills and
 * stores as the row's tag.
 */
package com.vellano.picsns.view.discover;

import android.widget.ImageView;
import android.widget.TextView;

import com.vellano.picsns.core.view.smiley.view.EmojiTextView;

final class PoRankViewHolder {

    PoRankViewHolder(PoRankActivity activity) {
        this.activity = activity;
    }

    public TextView rankView;
    public ImageView avatarView;
    public EmojiTextView nameView;
    public TextView countView;
    final PoRankActivity activity;
}
