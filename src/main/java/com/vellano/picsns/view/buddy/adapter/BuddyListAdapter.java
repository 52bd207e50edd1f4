/*
 * Feeds a list view with UserEntry rows loaded page by page for one poiId. Each row shows the
 * user's italic nickname, VIP icon and avatar, with the name slot hidden. loadEntries fills the
 * reused entryRequest, keeps its requestId in requestTag and sends it. onResult appends the
 * matching reply's items and passes their count and the refresh view to the load listener through
 * finishRefresh. Rows get a BuddyListActionListener that sends profile and avatar taps back to
 * openProfile.
 */
package com.vellano.picsns.view.buddy.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.model.UserEntry;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.buddy.BuddyDataListener;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

public final class BuddyListAdapter extends BaseAdapter implements
        BusinessCallback
{

    private Context context;
    private final LayoutInflater inflater;
    private final ArrayList<UserEntry> items;
    private BusinessRequest entryRequest;
    /**
     * Id of the latest load; replies that carry any other id are ignored.
     */
    private String requestTag;
    /**
     * Held until finishRefresh hands it to the load listener.
     */
    private PullToRefreshBase refreshView;
    private BuddyDataListener loadListener;

    public BuddyListAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = new ArrayList<UserEntry>();
        this.entryRequest = BusinessRequest.create(Constants.BUSINESS_CODE_PO_LIKE_USER_LIST, this);
    }

    public int getCount()
    {
        return items.size();
    }

    private UserEntry getEntry(int position)
    {
        return items.get(position);
    }

    public Object getItem(int position)
    {
        return getEntry(position);
    }

    public long getItemId(int position)
    {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Recycled rows keep their old bindings, so every field below is set again on each call.
        BuddyCommonListViewItem item = (BuddyCommonListViewItem) convertView;

        if (item == null)
        {
            item = (BuddyCommonListViewItem) inflater.inflate(
                    R.layout.buddy_common_list_item, null);
        }
        UserEntry entry = getEntry(position);
        item.setTag(entry);

        Resources r = context.getResources();
        item.setPosition(position);
        // The third click target is off here, and the name slot is hidden further down, so these
        // rows offer no like action.
        item.setClickTargets(true, true, false);
        // The content colour is fixed white from a hex string rather than taken from a resource.
        item.setTextColors(r.getColor(R.color.list_feed_name_txt),
                Color.parseColor("#FFFFFF"));
        item.setTextSizes(r.getDimension(R.dimen.list_name_text_size),
                r.getDimension(R.dimen.list_content_text_size));

        SpannableString span = new SpannableString(entry.getUser()
                .getNickname());
        span.setSpan(new StyleSpan(Typeface.ITALIC), 0, entry.getUser()
                .getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setContentText(null, span, true);

        item.setIconVisible(entry.getUser().isVip());
        // The name slot, which other adapters use as the like toggle, is hidden in this list.
        item.hideName();

        item.setAvatarUrl(entry.getUser().getPhotoUrl());
        item.setItemListener(new BuddyListActionListener(this));
        return item;
    }

    /**
     * Empties the rows without notifying the list; the view updates only on the next notify.
     */
    public void clear()
    {
        this.items.clear();
    }

    /**
     * Called by BuddyListActionListener for both profile and avatar taps.
     */
    protected void openProfile(int position)
    {
        UserInfo u = getEntry(position).getUser();
        IntentHelper.startUserProfile(context, u.getUserId());
    }

    /**
     * Sends poid, idxbegin, idxend and a fixed sort of 2. For example, sIdx 0 clears the rows and
     * notifies before the request goes out, while sIdx 20 keeps them so the reply is appended.
     */
    public void loadEntries(long poiId, int sIdx, int eIdx,
            PullToRefreshBase refreshView)
    {
        this.entryRequest.requestData.put("poid", poiId);
        this.entryRequest.requestData.put("idxbegin", sIdx);
        this.entryRequest.requestData.put("idxend", eIdx);
        this.entryRequest.requestData.put("sort", 2);
        // The clock-based id is also stored in requestTag, so replies to superseded loads fail the
        // check in onResult.
        this.entryRequest.requestId = String.valueOf(System.currentTimeMillis());
        this.entryRequest.callback = this;
        this.requestTag = this.entryRequest.requestId;
        this.refreshView = refreshView;
        if (sIdx <= 0)
        {
            this.items.clear();
            this.notifyDataSetChanged();
        }
        BusinessManager.getInstance().sendRequest(this.entryRequest);
    }

    @Override
    public void onResult(BusinessResult result)
    {
        // Handles only like-user-list replies whose id matches the latest load.
        if (result.businessCode == Constants.BUSINESS_CODE_PO_LIKE_USER_LIST
                && result.requestId.equals(this.requestTag))
        {
            ServerResponse resp = (ServerResponse) result.data;
            if ((resp == null) || (resp.items.size() == 0))
            {
                // The fixed toast appears on every null or empty reply, the first page included,
                // and 0 is then reported so the refresh can end.
                ToastUtil.makeText(context, "已到底").show();
                this.notifyDataSetChanged();
                finishRefresh(0);
            }
            else
            {
                // Unlike BuddyFeedAdapter, the reply's items are appended directly and are not
                // unwrapped from a Shelf. For example, 15 items add 15 rows and give
                // finishRefresh(15).
                this.items.addAll(resp.items);
                this.notifyDataSetChanged();
                finishRefresh(resp.items.size());
            }
        }
    }

    private void finishRefresh(int size)
    {
        // Without a listener nothing is reported and refreshView is kept.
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
