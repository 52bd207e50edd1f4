/*
 * Header that inflates its own layout into itself from either attribute constructor and keeps a
 * reference to its title text view.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;

public class DiscoverFeaturedSpacialCommonHeader extends RelativeLayout {
    private TextView titleView;

    public DiscoverFeaturedSpacialCommonHeader(Context context,
                                               AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public DiscoverFeaturedSpacialCommonHeader(Context context,
                                               AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the returned view is this header itself and the lookup searches
        // the newly inflated children.
        View v = inflater.inflate(R.layout.ui2_featured_item_special_common_header, this, true);
        titleView = (TextView) v.findViewById(R.id.ifsch_title);
    }
}
