/*
 * Feeds a list view with UserInfo rows that callers supply through append, clear and reset; the
 * adapter sends no load request of its own. Each row shows the nickname, VIP icon and avatar, with
 * a like toggle in the name slot drawn by bindLikeState. Each row's UserListActionListener flips
 * isFollowing, sends the package-visible likeRequest and calls bindLikeState again. getItemId
 * returns the user's id, so row ids are stable.
 */
package com.vellano.picsns.view.buddy.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a UserInfo list that callers fill. Each row shows a like toggle driven by
 * isFollowing.
 */
public final class UserListAdapter extends BaseAdapter implements
        BusinessCallback
{

    /**
     * Package-visible so that UserListActionListener can check the network and open profiles.
     */
    Context context;
    private final LayoutInflater inflater;
    private List<UserInfo> users;
    /**
     * Shared by every row's listener, which rewrites its requestData on each tap.
     */
    BusinessRequest likeRequest;

    public UserListAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.users = new ArrayList<UserInfo>();
        this.likeRequest = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN, this);
    }

    /**
     * append ignores null, so reset ends up emptying the list and notifying through clear.
     */
    public void reset()
    {
        clear();
        append(null);
    }

    /**
     * A null argument is ignored and causes no notify; otherwise the users are added at the end
     * and the list is notified.
     */
    public void append(ArrayList<UserInfo> usersAdded)
    {
        if (usersAdded != null)
        {
            this.users.addAll(usersAdded);
            this.notifyDataSetChanged();
        }
    }

    public int getCount()
    {
        return users.size();
    }

    public UserInfo getUser(int position)
    {
        return users.get(position);
    }

    public Object getItem(int position)
    {
        return getUser(position);
    }

    public long getItemId(int position)
    {
        UserInfo userInfo = getUser(position);
        // A null stored entry gives -1; otherwise the id is the user's id.
        return userInfo == null ? -1 : userInfo.getUserId();
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        BuddyCommonListViewItem item = (BuddyCommonListViewItem) convertView;

        if (item == null)
        {
            item = (BuddyCommonListViewItem) inflater.inflate(
                    R.layout.buddy_common_list_item, null);
        }
        UserInfo entry = getUser(position);
        item.setTag(entry);

        Resources r = context.getResources();
        item.setPosition(position);
        item.setClickTargets(true, true, true);
        item.setTextColors(r.getColor(R.color.list_other_name_txt),
                r.getColor(R.color.list_other_content_txt));
        item.setTextSizes(r.getDimension(R.dimen.list_other_name_text_size),
                r.getDimension(R.dimen.list_other_content_text_size));

        // The nickname is shown as plain text, without the italic span the other adapters use.
        item.setContentText(null, entry.getNickname(), true);
        item.setIconVisible(entry.isVip());
        item.setNameSize(r
                .getDimension(R.dimen.favorites_or_navigate_text_size));

        // The like toggle sits in the name slot and is redrawn from isFollowing on every bind.
        bindLikeState(entry, item);

        item.setAvatarUrl(entry.getPhotoUrl());
        item.setItemListener(new UserListActionListener(this));
        return item;
    }

    /**
     * isFollowing is the like flag: true shows the liked text, colour and icon.
     */
    public void bindLikeState(UserInfo entry, BuddyCommonListViewItem item)
    {
        Resources r = context.getResources();
        String toLike = r.getString(R.string.action_like);
        String liked = r.getString(R.string.action_liked);
        item.setNameColor(r
                .getColor(entry.isFollowing() ? R.color.buddy_liked_default
                        : R.color.buddy_like_default));

        item.setNameText(entry.isFollowing() ? liked : toLike,
                entry.isFollowing() ? r
                        .getDrawable(R.drawable.liked_level1) : r
                        .getDrawable(R.drawable.common_like));
    }

    /**
     * Unlike the other adapters' clear, this one also notifies the list.
     */
    public void clear()
    {
        this.users.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Replies to likeRequest arrive here and are ignored; the row already shows the flipped state.
     */
    @Override
    public void onResult(BusinessResult result)
    {
    }
}
