/*
 * ListView adapter over an in-memory list of Post objects, each shown as a card view that
 * ViewTools.bindFeedItem fills. Callers grow the list with appendItems or addItemToTop and shrink
 * it with removeItemById or clear. None of these methods notify observers, so callers notify after
 * changing the list.
 */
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

public final class FeedListAdapter extends BaseAdapter {
    private ArrayList items = new ArrayList(10);
    private Context context;
    private LayoutInflater inflater;

    public FeedListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public final void clear() {
        this.items.clear();
    }

    public final void appendItems(ArrayList items) {
        Iterator iterator = items.iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            Post post = (Post) iterator.next();
            // ArrayList.contains uses Post.equals, so posts already held are skipped, and so are
            // repeats inside the incoming list once the first copy is added; first-appearance
            // order is kept.
            if (this.items.contains(post))
                continue;
            this.items.add(post);
        }
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        // The id is the row position, so it shifts when posts are inserted at the top or removed.
        return position;
    }

    public final void addItemToTop(Post post) {
        // Inserts at index 0 without the duplicate check that appendItems makes.
        this.items.add(0, post);
    }

    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        Post post = (Post) this.items.get(position);

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.commons_item_card_feed_layout_list,
                    null);
        }
        FeedListViewItemCardView cardView = (FeedListViewItemCardView) convertView;
        String idList = null;
        // Every row is bound with the comma-joined ids of all posts; for example, posts 5, 7 and 9
        // give "5,7,9". The loop leaves a trailing comma, which deleteCharAt removes.
        if ((this.items != null) && (this.items.size() != 0)) {
            StringBuilder ids = new StringBuilder();
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext()) {
                Post item = (Post) iterator.next();
                ids
                        .append(item
                                .getId()).append(',');
            }
            ids.deleteCharAt(-1 + ids.length());
            idList = ids.toString();
        }
        ViewTools.bindFeedItem(cardView, post, idList, 2);
        return convertView;
    }

    public final void removeItemById(long postId) {
        // Makes no change for an empty list or the id -100. Otherwise it removes the first element
        // equal to a new Post built from postId, so matching relies on Post.equals.
        if ((this.items.size() == 0) || (postId == -100L)) {
            return;
        }
        Post post = new Post(postId);
        this.items.remove(post);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored instead of being passed to BaseAdapter.
        if (observer == null) {
            return;
        }
        super.unregisterDataSetObserver(observer);
    }
}
