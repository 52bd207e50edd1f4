/*
 * Feeds a list view with BuddyFeed rows that are fetched page by page from the business layer, and
 * gives each row a like toggle. loadFeeds fills the reused feedRequest, keeps its requestId in
 * requestTag and sends it. onResult then appends the first Shelf's items from the matching reply
 * and passes the count and the stored pull-to-refresh view to the load listener through
 * finishRefresh. getView binds each row and attaches a FeedActionListener, which calls back into
 * getFeed, openProfile, bindLikeState and the package-visible likeRequest and context.
 */
package com.vellano.picsns.view.buddy.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.model.BuddyFeed;
import com.vellano.picsns.model.Shelf;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.view.buddy.BuddyDataListener;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

public final class BuddyFeedAdapter extends BaseAdapter implements
        BusinessCallback
{

    /**
     * Package-visible so that FeedActionListener can read it for toasts, network checks and the
     * current user.
     */
    Context context;
    private final LayoutInflater inflater;
    private final ArrayList<BuddyFeed> items;
    /**
     * One request object serves every page load, so each loadFeeds call overwrites the same
     * requestData keys.
     */
    private BusinessRequest feedRequest;
    /**
     * Package-visible and shared by every row's FeedActionListener; each like tap rewrites its
     * requestData before sending it.
     */
    BusinessRequest likeRequest;
    /**
     * Holds the id of the latest load; onResult drops any reply that carries a different id.
     */
    private String requestTag;
    private BuddyDataListener loadListener;
    /**
     * Kept from loadFeeds until finishRefresh hands it to the listener, then set to null.
     */
    private PullToRefreshBase refreshView;

    public BuddyFeedAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = new ArrayList<BuddyFeed>();
        this.feedRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN_LIST, this);
        this.likeRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN, this);
    }

    public int getCount()
    {
        return items.size();
    }

    public BuddyFeed getFeed(int position)
    {
        return items.get(position);
    }

    public Object getItem(int position)
    {
        return getFeed(position);
    }

    public long getItemId(int position)
    {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A recycled view still holds the previous row's text, tag, listener and like state, so
        // every one of them is set again below.
        BuddyCommonListViewItem item = (BuddyCommonListViewItem) convertView;

        if (item == null)
        {
            item = (BuddyCommonListViewItem) inflater.inflate(
                    R.layout.buddy_common_list_item, null);
            // The background is set only when a view is first inflated; recycled views keep it.
            item.setBackgroundResource(R.drawable.bg_jiange);
        }
        BuddyFeed entry = getFeed(position);
        item.setTag(entry);

        Resources r = context.getResources();
        item.setPosition(position);
        // All three click targets are on here, while BuddyListAdapter passes false for the third.
        item.setClickTargets(true, true, true);
        item.setTextColors(r.getColor(R.color.list_feed_name_txt),
                r.getColor(R.color.list_feed_content_txt));
        item.setTextSizes(r.getDimension(R.dimen.list_name_text_size),
                r.getDimension(R.dimen.list_content_text_size));

        // The span runs from 0 to the nickname's length, so the whole nickname is italic.
        SpannableString span = new SpannableString(entry.getUser().getNickname());
        span.setSpan(new StyleSpan(Typeface.ITALIC), 0, entry.getUser().getNickname()
                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setContentText(null, span, true);

        item.setIconVisible(entry.getUser().isVip());
        item.setNameSize(r
                .getDimension(R.dimen.favorites_or_navigate_text_size));

        // The name slot serves as the like toggle, so its text, colour and icon come from the like
        // state.
        bindLikeState(entry, item);

        item.setAvatarUrl(entry.getUser().getPhotoUrl());
        // A new listener is made on every bind; it takes the position from the callback rather
        // than holding one.
        item.setItemListener(new FeedActionListener(this));
        return item;
    }

    /**
     * Used by FeedActionListener for both profile and avatar taps; it turns the position into a
     * user id and opens that profile.
     */
    protected void openProfile(int position)
    {
        UserInfo u = getFeed(position).getUser();
        IntentHelper.startUserProfile(context, u.getUserId());
    }

    /**
     * Public so that FeedActionListener can redraw a single row right after it flips isFollowed,
     * without a full notifyDataSetChanged.
     */
    public void bindLikeState(BuddyFeed entry, BuddyCommonListViewItem item)
    {
        Resources r = context.getResources();
        String toLike = r.getString(R.string.action_like);
        String liked = r.getString(R.string.action_liked);
        // A row whose user is the current user always shows as liked, whatever isFollowed holds.
        item.setNameColor(r
                .getColor(entry.getUser().getUserId() == IntentHelper
                        .getCurrentUser(BuddyFeedAdapter.this.context)
                        .getUserId()
                        || entry.isFollowed()
                        ? R.color.buddy_liked_default
                        : R.color.buddy_like_default));

        // Text and icon follow the same rule as the colour: liked text with liked_level1 for the
        // user's own row or a followed user, otherwise the like text with common_like.
        item.setNameText(
                entry.getUser().getUserId() == IntentHelper.getCurrentUser(
                        BuddyFeedAdapter.this.context).getUserId() ? liked
                        : entry.isFollowed() ? liked : toLike,
                entry.getUser().getUserId() == IntentHelper.getCurrentUser(
                        BuddyFeedAdapter.this.context).getUserId() ? r
                        .getDrawable(R.drawable.liked_level1)
                        : entry.isFollowed() ? r.getDrawable(R.drawable.liked_level1)
                                : r.getDrawable(R.drawable.common_like));

    }

    /**
     * For example, loadFeeds(id, t, 0, 19, v) clears the rows and requests the first page, while
     * loadFeeds(id, t, 20, 39, v) keeps them and appends. The key datatype is always sent as 0.
     */
    public void loadFeeds(long u, int dataType, int sIdx, int eIdx,
            PullToRefreshBase refreshView)
    {
        this.feedRequest.requestData.put("otheruid", u);
        this.feedRequest.requestData
                .put("myuid", SessionPrefs.getUidString(this.context));
        this.feedRequest.requestData.put("type", dataType);
        this.feedRequest.requestData.put("datatype", 0);
        this.feedRequest.requestData.put("idxbegin", sIdx);
        this.feedRequest.requestData.put("idxend", eIdx);
        // The id comes from the clock in milliseconds and is copied into requestTag, so a reply to
        // an earlier load no longer matches.
        this.feedRequest.requestId = String.valueOf(System.currentTimeMillis());
        this.feedRequest.callback = this;
        this.requestTag = this.feedRequest.requestId;
        this.refreshView = refreshView;
        // Rows are cleared and the list is notified, so it shows no rows until the reply
        // calls notifyDataSetChanged.
        if (sIdx <= 0)
        {
            this.items.clear();
            this.notifyDataSetChanged();
        }
        BusinessManager.getInstance().sendRequest(this.feedRequest);
    }

    /**
     * Empties the rows without notifying the list, so the caller must trigger notifyDataSetChanged
     * or a load before the view catches up.
     */
    public void clear()
    {
        this.items.clear();
    }

    @Override
    public void onResult(BusinessResult result)
    {
        // Only list replies for the most recent load are handled; other business codes and stale
        // ids fall through with no effect.
        if (result.businessCode == Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN_LIST
                && result.requestId.equals(this.requestTag))
        {
            ServerResponse resp = (ServerResponse) result.data;
            // A null or empty reply still notifies the list and reports 0, so the listener can end
            // the refresh.
            if ((resp == null) || (resp.items.size() == 0))
            {
                this.notifyDataSetChanged();
                finishRefresh(0);
            }
            else
            {
                // Only the first element is used, and it is cast to Shelf. A reply whose shelf
                // holds 20 feeds appends 20 rows and reports finishRefresh(20).
                this.items.addAll(((Shelf) resp.items.get(0)).getItems());
                this.notifyDataSetChanged();
                finishRefresh(((Shelf) resp.items.get(0)).getItems().size());
            }
        }
    }

    private void finishRefresh(int size)
    {
        // With no listener set, nothing is reported and refreshView stays held until a later call.
        if (loadListener != null)
        {
            loadListener.onDataLoaded(size, refreshView);
            refreshView = null;
        }
    }

    public void setLoadListener(BuddyDataListener loadListener)
    {
        this.loadListener = loadListener;
    }

}
