/*
 * Adds helpers to ListGridView that cast its refreshable view to ListView, to add a header or set
 * a scroll listener; both throw ClassCastException if that view is not a ListView.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.vellano.picsns.core.view.listview.ListGridView;

public class CommonListGridView extends ListGridView {

    public CommonListGridView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public CommonListGridView(Context context) {
        super(context);
    }

    /**
     * The header is added with no data and as not selectable.
     */
    public final void addHeader(final DiscoverTagDetailHeadView headerView) {
        ((ListView) this.getRefreshableView()).addHeaderView(headerView, null, false);
    }

    public final void setScrollListener(AbsListView.OnScrollListener onScrollListener) {
        ((ListView) this.getRefreshableView()).setOnScrollListener(onScrollListener);
    }

    public static void doNothing() {
    }
}
