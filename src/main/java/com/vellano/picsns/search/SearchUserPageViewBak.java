/*
 * Relative layout that hosts a pull-to-refresh user list backed by a SearchUserAdapter. Both
 * constructors create the adapter. onFinishInflate runs once the child views exist, finds the list
 * by id and attaches the adapter.
 */
package com.vellano.picsns.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.vellano.picsns.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchUserPageViewBak extends RelativeLayout {
    private PullToRefreshListView pullListView;
    private ListView listView;
    private SearchUserAdapter adapter;

    public SearchUserPageViewBak(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        initAdapter(context);
    }

    public SearchUserPageViewBak(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initAdapter(context);
    }

    private void initAdapter(Context context) {
        this.adapter = new SearchUserAdapter(this, context);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();

        this.pullListView = (PullToRefreshListView)findViewById(R.id.listView);

        // The inner ListView of the pull-to-refresh wrapper is what receives the adapter.
        this.listView = (ListView)this.pullListView.getRefreshableView();
        this.listView.setAdapter(this.adapter);
    }
}
