/*
 * Shows one category's posts in a waterfall grid on the discover screen. newInstance builds it for
 * a Tag, initData inflates the layout once, and initRefreshView wires the waterfall's columns and
 * its pre-draw and scroll listeners. onResult takes latest-list and tag-post-list results and
 * appends their items to a lazily made DiscoverOtherAdapter, advancing pageIndex; a "down" request
 * clears the grid first. Like events update the visible cards, and removal events update the
 * adapter; both then go on to the base class.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.view.discover.adapter.DiscoverOtherAdapter;
import com.handmark.pulltorefresh.library.ILoadingLayout;

public class DiscoverOtherView extends DiscoverBasicView {
    
    DiscoverListener loadingHelper;
    /**
     * Set by initData after the first inflate, so the layout and its listeners are added only once
     * per view.
     */
    private boolean initialized;
    
    public DiscoverOtherView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public DiscoverOtherView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    private DiscoverOtherView(final Context context) {
        super(context);
    }
    
    @Override
    public final ListAdapter createAdapter() {
        return initListeners();
    }
    
    /**
     * Makes the adapter on the first call and returns the same one afterwards, so createAdapter,
     * onResult and onLongEvent all work on one DiscoverOtherAdapter; the cast assumes the adapter
     * field holds one.
     */
    private DiscoverOtherAdapter initListeners() {
        if (adapter == null) {
            adapter = new DiscoverOtherAdapter(getContext());
        }
        return (DiscoverOtherAdapter) adapter;
    }
    
    @Override
    public final void setModel(final Tag model) {
        super.setModel(model);
    }
    
    @Override
    protected final void initRefreshView(final View view, final boolean needBindTo) {
        // The base setup runs first. The waterfall then gets a pre-draw listener, its columns, and
        // a scroll listener that routes through ImageScrollListener, with the shared ImageLoader,
        // to OtherScrollForwarder.
        super.initRefreshView(view, needBindTo);
        ((WaterfallFlowLayout) listView).getViewTreeObserver().addOnPreDrawListener(new OtherPreDrawListener(this, needBindTo));
        //初始化Column
        ((WaterfallFlowLayout) listView).initColumns();
        ((WaterfallFlowLayout) listView).setScrollListener(new ImageScrollListener(ImageLoader.getInstance(), new OtherScrollForwarder(this)));
    }
    
    @Override
    public final void initData() {
        if (!initialized) {
            // Inflates discover_common_other into this view and binds it with the pre-draw
            // listener.
            initRefreshView(LayoutInflater.from(getContext()).inflate(R.layout.discover_common_other, this, true), true);
            initialized = true;
        }
        
    }
    
    @Override
    public final void onResult(final BusinessResult res) {
        super.onResult(res);
        if ((res.businessCode == Constants.BUSINESS_CODE_PO_LATEST_LIST)
                || (res.businessCode == Constants.BUSINESS_CODE_TAG_PO_LIST)) {
            final DiscoverOtherAdapter adapter = initListeners();
            final ServerResponse response = (ServerResponse) res.data;
            // When the response or its item list is absent, the method tells the callback the view
            // is attached and returns here, which skips notifyCallback at the end.
            if (response == null || response.items == null) {
                if (callback != null) {
                    callback.onAttached(this);
                }
                return;
            }
            // A page with fewer than 50 items is taken as the last one. The end-side loading
            // labels (the proxy built with start false and end true) all show the no-more text,
            // and autoPaging is set. For example, a page of 30 items sets these labels and its
            // items are still added below.
            if (response.items.size() < 50) {
                final PullToRefreshWaterfallFlowLayout l = (PullToRefreshWaterfallFlowLayout) refreshView;
                if (l != null) {
                    final String noMore = l.getContext().getString(R.string.base_pagedlistview_retention_nomore);
                    final ILoadingLayout startLabels =
                            l.getLoadingLayoutProxy(false, true);
                    startLabels.setPullLabel(noMore);
                    startLabels.setReleaseLabel(noMore);
                    startLabels.setRefreshingLabel(noMore);
                    startLabels.setLastUpdatedLabel("");
                }
                autoPaging = true;
            }
            // An empty list returns after the labels are set, so it adds nothing and skips
            // notifyCallback.
            if (response.items.size() == 0) {
                return;
            }
            if ("down".equals(res.requestId)) {
                // On a refresh from the top, cached data does not replace items already on screen;
                // only a toast appears. Otherwise the waterfall layout is reset before the items
                // are cleared, so old column positions are not reused.
                if (!isAdapterEmpty() && res.fromCache) {
                    Toast.makeText(getContext(), getContext().getString(R.string.DiscoverOtherView_loading_from_local), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (listView != null) {
                        ((WaterfallFlowLayout) listView).resetLayout();
                    }
                    adapter.clearItems();
                }
            }
            // pageIndex counts the items received so far: pages of 50 and then 30 give 80.
            pageIndex += response.items.size();
            adapter.addItems(response.items);
            adapter.notifyDataSetChanged();
        }
        // Runs for every result code except after the early returns above.
        this.notifyCallback();
    }
    
    @Override
    protected final void onModelEvent(final boolean liked, final Post post) {
        if (post == null || listView == null) {
            return;
        }
        // Walks only the cards attached to the waterfall. Each child's view tag holds its card,
        // and a post id of 0 or less never matches.
        int start = 0;
        final int end = ((WaterfallFlowLayout) listView).getChildCount();
        for (; start < end; start++) {
            final View view = ((WaterfallFlowLayout) listView).getChildAt(start);
            View tag = (View) view.getTag();
            if (tag instanceof DiscoverViewOtherTabCardView) {
                DiscoverViewOtherTabCardView card = (DiscoverViewOtherTabCardView) tag;
                Post p = card.getFeedItem();
                if (p != null && post.getId() == p.getId() && post.getId() > 0) {
                    card.setLiked(liked);
                }
            }
        }
        
        super.onModelEvent(liked, post);
        
    }
    
    @Override
    protected final void onLongEvent(final long id) {
        final DiscoverOtherAdapter adapter = initListeners();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // After the post with this id is removed, the layout is reset so the remaining items are
        // placed again before the adapter refreshes.
        adapter.removeByLong(id);
        if (listView != null) {
            ((WaterfallFlowLayout) listView).resetLayout();
        }
        adapter.notifyDataSetChanged();
        super.onLongEvent(id);
        
    }
    
    /**
     * Lays the waterfall out again after a header above it changed its height.
     */
    final void updateHeaderLayout() {
        if (listView != null) {
            listView.requestLayout();
        }
    }

    /**
     * Uses the one-argument constructor, which is private, so outside code builds this view for a
     * category only through here.
     */
    public static DiscoverBasicView newInstance(final Context context, final Tag category) {
        DiscoverBasicView v = new DiscoverOtherView(context);
        v.setModel(category);
        return v;
    }
    
}
