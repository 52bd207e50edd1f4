/*
 * Adapter for a list of users, owned by a SearchUserPageViewBak, that inflates one row layout per
 * user and fills it with the nickname and avatar bitmap. It uses a view holder: a newly inflated
 * row stores a UserHolder in its view tag, and a recycled row reads it back. Because of this,
 * findViewById runs only when a row view is first created.
 */
package com.vellano.picsns.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.model.UserInfo;

import java.util.ArrayList;

final class SearchUserAdapter extends BaseAdapter {
	final SearchUserPageViewBak pageView;
    /**
     * Raw list whose entries getView casts to UserInfo.
     */
    private ArrayList items = new ArrayList();
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public SearchUserAdapter(final SearchUserPageViewBak pageView, final Context context) {
        this.pageView = pageView;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(final int position) {
        return items.get(position);
    }

    public final long getItemId(final int position) {
        return position;
    }

    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // convertView is a final parameter, so this copy is what gets replaced by a newly inflated
        // row.
        View view = convertView;
        UserHolder holder = null;

        if (view == null) {
            view = inflater.inflate(2130903165, parent, false);

            holder = new UserHolder();
            holder.nameView = (TextView)view.findViewById(R.id.text1);
            holder.avatarView = (ImageView)view.findViewById(R.id.picture);
            view.setTag(holder);
        } else {
            // A recycled row must carry the UserHolder set when it was inflated, or this cast
            // fails.
            holder = (UserHolder)view.getTag();
        }

        UserInfo userInfo = (UserInfo)items.get(position);
        if (holder != null && userInfo != null) {
            holder.nameView.setText(userInfo.getNickname());
            // Both fields are overwritten on every bind, so a row recycled from another user shows
            // no leftover name or picture.
            holder.avatarView.setImageBitmap(userInfo.getAvatar());
        }
        return view;
    }

    /**
     * The views of one row.
     */
    static final class UserHolder {
        TextView nameView;
        ImageView avatarView;
    }
}
