/*
 * Binds a list of Tag entries to rows that show the tag's icon, its name and a strip of three post
 * images, with the strip sized from the screen width measured once in the constructor. The owning
 * activity supplies data through addItems and clearItems. getView inflates a new row or recycles
 * an old one, keeps its views in a PoActListViewHolder, and then rebinds the images and click
 * listeners for the current tag. Each click goes to a small listener object that holds this
 * adapter and the tag it was bound with.
 */
package com.vellano.picsns.view.discover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.ImageUrlUtils;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;

final class ActListAdapter extends BaseAdapter {

    final PoActListActivity activity;

    /**
     * This is a raw list, but getView casts every element to Tag, so only Tag objects may be
     * added.
     */
    private ArrayList items = new ArrayList();
    Context context;
    private int screenWidth;
    private int spacing;

    public ActListAdapter(PoActListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        screenWidth = ScreenUtil.getScreenWidth(context);
        // The 30dp spacing is subtracted from the screen width before that width is split into
        // three picture cells.
        spacing = ScreenUtil.dpToPx(this.context, 30f);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is cleared or reloaded.
        return position;
    }

    /**
     * New data is appended to the end, so later pages follow earlier ones; null or empty input
     * leaves the list unchanged.
     */
    final void addItems(ArrayList data) {
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
    }

    public final void clearItems() {
        items.clear();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PoActListViewHolder holder;
        View root;

        final Tag item = (Tag) getItem(position);

        if (convertView == null) {
            root = View.inflate(context, R.layout.activity_item, null);
            holder = new PoActListViewHolder(activity);
            holder.avatarView = (ImageView) root.findViewById(R.id.item_act_avatar);
            holder.nameView = (TextView) root.findViewById(R.id.item_act_name);
            holder.rootView = root.findViewById(R.id.item_act_root);
            holder.firstPicView = (ImageView) root.findViewById(R.id.item_act_first);
            holder.secondPicView = (ImageView) root.findViewById(R.id.item_act_second);
            holder.thirdPicView = (ImageView) root.findViewById(R.id.item_act_third);
            View gallery = root.findViewById(R.id.item_act_pics);
            // The picture strip is one third as tall as the width left after spacing; for example,
            // a 1080px screen with 90px of spacing gives (1080 - 90) / 3 = 330px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenWidth - spacing) / 3);
            gallery.setLayoutParams(params);
            root.setTag(holder);
        } else {
            root = convertView;
            holder = (PoActListViewHolder) root.getTag();
        }

        ImageLoader.getInstance().displayImage(item.getIconUrl(), holder.avatarView, DisplayOptions.getHighQualityOptions());
        holder.nameView.setText(item.getName());

        // Listeners are replaced on every bind; otherwise a recycled row would still open the tag
        // it showed before.
        holder.rootView.setOnClickListener(new CardClickListener(this, item));
        holder.avatarView.setOnClickListener(new AvatarClickListener(this, item));
        holder.nameView.setOnClickListener(new NameClickListener(this, item));

        // Only the first three posts are shown, and a tag with two or fewer posts gets an empty
        // strip.
        if (item.getPosts().size() >= 3) {
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getScreenImageUrl(context, (Post) item.getPosts().get(0)), holder.firstPicView, DisplayOptions.getCornerOptions());
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getScreenImageUrl(context, (Post) item.getPosts().get(1)), holder.secondPicView, DisplayOptions.getCornerOptions());
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getScreenImageUrl(context, (Post) item.getPosts().get(2)), holder.thirdPicView, DisplayOptions.getCornerOptions());
            holder.firstPicView.setOnClickListener(new FirstPicClickListener(this, item));
            holder.secondPicView.setOnClickListener(new SecondPicClickListener(this, item));
            holder.thirdPicView.setOnClickListener(new ThirdPicClickListener(this, item));
        } else {
            // Cancelling pending loads stops an image requested for this row's previous tag from
            // appearing after the row is recycled.
            ImageLoader.getInstance().cancelDisplayTask(holder.firstPicView);
            ImageLoader.getInstance().cancelDisplayTask(holder.secondPicView);
            ImageLoader.getInstance().cancelDisplayTask(holder.thirdPicView);
            holder.firstPicView.setImageDrawable(null);
            holder.secondPicView.setImageDrawable(null);
            holder.thirdPicView.setImageDrawable(null);
            holder.firstPicView.setOnClickListener(null);
            holder.secondPicView.setOnClickListener(null);
            holder.thirdPicView.setOnClickListener(null);
            // Setting a listener earlier made these views clickable, and passing null does not
            // undo that, so clickability is turned off explicitly.
            holder.firstPicView.setClickable(false);
            holder.secondPicView.setClickable(false);
            holder.thirdPicView.setClickable(false);
        }

        return root;
    }
}
