package com.vellano.picsns.view.feeds;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellano.picsns.R;
import com.vellano.picsns.core.view.FeedListViewItemCardView;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.view.ViewTools;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Adapter of Post cards. Items keep their insertion order and duplicates are rejected by
 * Post.equals.
 */
public final class FeedListAdapter extends BaseAdapter {
    private ArrayList items = new ArrayList(10);
    private Context context;
    private LayoutInflater inflater;

    public FeedListAdapter(Context paramContext) {
        this.context = paramContext;
        this.inflater = LayoutInflater.from(paramContext);
    }

    public final void clear() {
        this.items.clear();
    }

    /**
     * Appends in order and skips any Post already present. Duplicates inside the incoming list are
     * dropped too, because each add is seen by later contains checks.
     */
    public final void appendItems(ArrayList items) {
        Iterator localIterator = items.iterator();
        while (true) {
            if (!localIterator.hasNext())
                return;
            Post post = (Post) localIterator.next();
            if (this.items.contains(post))
                continue;
            this.items.add(post);
        }
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int paramInt) {
        return this.items.get(paramInt);
    }

    /**
     * Ids are positions, so they shift when an item is added at the top or removed.
     */
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    /**
     * Index 0 makes the new post show first.
     */
    public final void addItemToTop(Post post) {
        if (this.items.size() < 0)
            this.items.add(post);
        else
            this.items.add(0, post);
    }

    public final View getView(int paramInt, View paramView,
                              ViewGroup paramViewGroup) {
        Post post = (Post) this.items.get(paramInt);

        // Reuses convertView when one is given. The layout's root must be a
        // FeedListViewItemCardView for the cast below.
        if (paramView == null) {
            paramView = this.inflater.inflate(R.layout.commons_item_card_feed_layout_list,
                    null);
        }
        FeedListViewItemCardView cardView = (FeedListViewItemCardView) paramView;
        Context localContext = this.context;
        String str = null;
        if ((this.items != null) && (this.items.size() != 0)) {
            // Joins every item id with commas, so ids 5, 7, 9 give "5,7,9" once the trailing comma
            // is removed. This string is rebuilt on every getView call.
            StringBuilder localStringBuilder = new StringBuilder();
            Iterator localIterator = this.items.iterator();
            while (localIterator.hasNext()) {
                Post item = (Post) localIterator.next();
                localStringBuilder
                        .append(new StringBuilder(String.valueOf(item
                                .getId())).append(",").toString());
            }
            localStringBuilder.deleteCharAt(-1 + localStringBuilder.length());
            str = localStringBuilder.toString();
        }
        ViewTools.bindFeedItem(cardView, post, str, 2);
        return paramView;
    }

    /**
     * An id of -100 is ignored. Removal relies on Post.equals matching a Post built from the id
     * alone.
     */
    public final void removeItemById(long paramLong) {
        if ((this.items.size() == 0) || (paramLong == -100L)) {
            return;
        }
        Post post = new Post(paramLong);
        this.items.remove(post);
    }

    /**
     * Null observers are ignored and never passed to BaseAdapter.
     */
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer == null) {
            return;
        }
        super.unregisterDataSetObserver(observer);
    }
}
