/*
 * Shows a pull-to-refresh list whose data comes from DiscoverNewPresenter. initViews sets up the
 * adapter and header, then starts the first load with a pull-down. Each pull gesture goes to the
 * base class first and then to the presenter. The presenter answers through onDataReady, which
 * appends items, and onLoadFailed, which empties the adapter. On a pull-down result it calls
 * onLoadFailed before onDataReady, so the page is replaced rather than extended.
 */
package com.vellano.picsns.view.discover.mvp;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.mvp.AbstractListActivity;
import com.vellano.picsns.view.animation.PageLoadingView;
import com.vellano.picsns.view.discover.view.CommonListGridView;
import com.vellano.picsns.view.discover.view.DiscoverAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

/**
 * Shows the list loaded by DiscoverNewPresenter. Pull gestures are passed to the presenter, and
 * results come back through onDataReady.
 */
public class DiscoverNewActivity extends AbstractListActivity {
    private DiscoverAdapter adapter;
    /**
     * Created in initData. onPullDown uses it without a null check, so initData has to run before
     * initViews starts the first load.
     */
    private DiscoverNewPresenter presenter;

    @Override
    protected final void initViews() {
        ((ListView) this.listView.getRefreshableView()).setSelector(new ColorDrawable(0));
        // The adapter must exist before the first load below, because onDataReady writes into it
        // without a null check.
        this.adapter = new DiscoverAdapter(this);
        this.listView.setAdapter(this.adapter);
        
        final HeaderView titleBar = (HeaderView) findViewById(R.id.title_bar);
        titleBar.setLeftIcon(R.drawable.ic_back);
        titleBar.setTitle(getString(R.string.label_cancelled));
        titleBar.setHeaderClickListener(new FinishClickListener(this));
        
        // 初始化请求数据
        this.onPullDown(this.listView);
    }

    @Override
    protected final void initData() {
        this.presenter = new DiscoverNewPresenter(getApplicationContext(), this);
    }

    @Override
    protected final CommonListGridView createListView() {
        return (CommonListGridView) findViewById(R.id.list_view);
    }

    @Override
    protected final PageLoadingView createLoadingView() {
        return (PageLoadingView) findViewById(R.id.loading_view);
    }

    @Override
    protected final void onPullDown(final PullToRefreshBase refreshView) {
        super.onPullDown(refreshView);
        this.presenter.onPullDown(refreshView);
    }

    @Override
    protected final void onPullUp(final PullToRefreshBase refreshView) {
        super.onPullUp(refreshView);
        this.presenter.onPullUp(refreshView);
    }

    @Override
    public final void onDataReady(final ServerResponse response) {
        // Ends the refresh indicator before rebinding, also when the response holds no items.
        this.listView.onRefreshComplete();
        
        final ArrayList items = response.items;
        // addItems appends. A reload replaces the rows only because the presenter clears the
        // adapter through onLoadFailed just before this call.
        this.adapter.addItems(items);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onLoadFailed() {
        // The adapter is null until initViews has run, so a failure reported before then is
        // ignored.
        if (this.adapter != null) {
            this.adapter.clearItems();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is still null if the activity is destroyed before initViews has run, and the
        // clear is skipped then.
        if (this.adapter != null) {
            this.adapter.clearItems();
        }
    }

    @Override
    protected final DiscoverAdapter createAdapter() {
        // Null until initViews has created the adapter.
        return this.adapter;
    }
}
