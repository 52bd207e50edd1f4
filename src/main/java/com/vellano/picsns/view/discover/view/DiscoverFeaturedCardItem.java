/*
 * Holds two featured post cards in one row, left and right. bindCards finds them among this
 * layout's children, so it must run after those children exist and before setItems or getCard,
 * which would otherwise see null cards. setItems maps the row index to card positions, and a
 * missing post hides its card while keeping its space.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.vellano.picsns.R;
import com.vellano.picsns.model.Post;

public class DiscoverFeaturedCardItem extends LinearLayout {
    
    private DiscoverViewFeaturedTabCardView leftCard;
    private DiscoverViewFeaturedTabCardView rightCard;

    public DiscoverFeaturedCardItem(final Context context, final AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public DiscoverFeaturedCardItem(final Context context, final AttributeSet attr) {
        super(context, attr);
    }

    public DiscoverFeaturedCardItem(final Context context) {
        super(context);
    }

    public final void bindCards() {
        this.leftCard = (DiscoverViewFeaturedTabCardView) this.findViewById(R.id.discover_featured_card_left);
        this.rightCard = (DiscoverViewFeaturedTabCardView) this.findViewById(R.id.discover_featured_card_right);
        this.leftCard.initViews();
        this.rightCard.initViews();
    }

    /**
     * Example: row 3 binds the left card at position 6 and the right card at position 7.
     */
    public final void setItems(final int index, final Post leftModel, final Post rightModel, final String defaultSubject) {
        if (leftModel == null) {
            this.leftCard.setVisibility(View.INVISIBLE);
        } else {
            this.leftCard.bind((index * 2), leftModel, defaultSubject);
            this.leftCard.setVisibility(View.VISIBLE);
        }

        if (rightModel == null) {
            this.rightCard.setVisibility(View.INVISIBLE);
        } else {
            this.rightCard.bind((index * 2 + 1), rightModel, defaultSubject);
            this.rightCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any position of zero or less returns the left card; every other value returns the right
     * card.
     */
    public final DiscoverViewFeaturedTabCardView getCard(final int position) {
        return (position <= 0) ? this.leftCard : this.rightCard;
    }
}
