/*
 * Backs the ranking list. It keeps an untyped list of UserInfo rows that clearItems empties and
 * addItems extends. getView fills one row per user with the rank, avatar, nickname, VIP badge and
 * upvote count. Rows are recycled through a PoRankViewHolder stored as the view's tag.
 */
package com.vellano.picsns.view.discover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.core.view.smiley.view.EmojiTextView;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;

final class PoRankAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items = new ArrayList();

    public PoRankAdapter(PoRankActivity activity1, Context context1) {
        super();
        activity = activity1;
        context = context1;
    }

    public final void clearItems() {
        items.clear();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    public final void addItems(ArrayList seq) {
        items.addAll(seq);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids change after clearItems.
        return (long)position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Every element must be a UserInfo, or this cast throws.
        com.vellano.picsns.model.UserInfo item = (com.vellano.picsns.model.UserInfo)getItem(position);
        View view;
        PoRankViewHolder holder;
        if (convertView == null) {
            // A fresh row is inflated and its child views are looked up once; the holder is saved
            // as the tag, so recycled rows skip the lookups.
            view = View.inflate(context, 2130903156, null);
            holder = new PoRankViewHolder(activity);
            holder.rankView = (TextView) view.findViewById(2131296851);
            holder.avatarView = (ImageView) view.findViewById(2131296852);
            holder.nameView = (EmojiTextView) view.findViewById(2131296854);
            holder.countView = (TextView) view.findViewById(2131296853);
            view.setTag(holder);
            // A width of -1 is MATCH_PARENT; the height is fixed at 55dp, converted to pixels.
            view.setLayoutParams(new android.widget.AbsListView.LayoutParams(-1, ScreenUtil.dpToPx(context, 55F)));
        } else {
            view = convertView;
            holder = (PoRankViewHolder) view.getTag();
        }
        // The rank is the 1-based position; for example, position 0 shows "1".
        holder.rankView.setText(String.valueOf(position + 1));
        ImageLoader.getInstance().displayImage(item.getPhotoUrl(), holder.avatarView,
                DisplayOptions.getHighQualityOptions());
        holder.nameView.setEmojiText(item.getNickname());
        if (!item.isVip()) {
            // Clearing the drawables matters because a recycled row may still show the badge of a
            // VIP user.
            holder.nameView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = activity.getResources().getDrawable(2130837906);
            // setCompoundDrawables needs bounds already set, so they are set to the drawable's
            // minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.nameView.setCompoundDrawables(drawable, null, null, null);
        }
        // The count text is a formatted string filled with the user's upvote count.
        holder.countView.setText(activity.getString(2131099971, new Object[] {
            Integer.valueOf(item.getUpvoteCount())
        }));
        return view;
    }

    final PoRankActivity activity;
}
