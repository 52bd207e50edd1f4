/*
 * Shows Post thumbnails in a ListView where each row holds `columns` cells inflated from one
 * layout, so the list looks like a grid. getCount returns rows, not posts, and getView maps a row
 * to its post indices. Each cell is tagged with its Post and with a comma-joined string of every
 * post id, which ProfileItemClickListener reads on a tap. addItems and clear change the data
 * without calling notifyDataSetChanged.
 */
package com.vellano.picsns.view.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.util.ImageUrlUtils;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;

final class ProfileGridAdapter extends BaseAdapter {
	final ProfileView profileView;

    private Context context;
    private LayoutInflater inflater;
    private ListView listView;
    private int itemWidth;
    /**
     * Used both for counting rows and for sizing cells, so changing it needs a row layout with
     * that many children.
     */
    private int columns = 2;
    //实际数据列表
    private ArrayList items = new ArrayList();

    ProfileGridAdapter(ProfileView profileView, Context context, ListView listView) {
		super();
		this.profileView = profileView;
		this.listView = listView;
		this.context = context;
		// The full screen width is the row width and the starting point for the height
		// calculation.
		itemWidth = ScreenUtil.getScreenWidth(context);
		inflater = LayoutInflater.from(context);
    }

    public final void clear() {
    	items.clear();
    }

    public final int size() {
	    return items.size();
    }

    @Override
    public final int getCount() {
        // Rounds up: 5 posts give 5/2 = 2 plus 1 for the remainder, so 3 rows; 4 posts give 2
        // rows; an empty list gives 0.
        int nSize = items.isEmpty() ? 0 : items.size() / columns;
        if (items.size() % columns != 0) {
        	nSize++;
        }
        return nSize;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

	final void addItems(ArrayList photos) {
		items.addAll(photos);
	}

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
           row = (LinearLayout) inflater.inflate(2130903160, null);
           // The cell width is the screen width minus the list's horizontal padding and
           // (columns+1) gaps of 10dp, divided by columns; 8dp is then added. If 10dp is 30px and
           // 8dp is 24px on a 1080px screen with no padding: (1080-90)/2 = 495, plus 24 gives 519.
           int itemHeight = (itemWidth - listView.getPaddingLeft() - listView.getPaddingRight() - ScreenUtil.dpToPx(this.context, 10.0F) * (columns + 1)) / columns + ScreenUtil.dpToPx(this.context, 8.0F);
           row.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        }

        // Row 2 starts at post 4 and covers posts 4 and 5.
        int num = position * columns;
        Post item;
        RelativeLayout layout;
        for (int i = 0; i < row.getChildCount(); i++, num++) {
            // Cells past the end of the data get null and are set INVISIBLE, not GONE, so they
            // keep their space.
            if (num < items.size()) {
            	item = (Post)items.get(num);
            } else {
            	item = null;
            }
            layout = (RelativeLayout)row.getChildAt(i);
            ImageView image = (ImageView)layout.findViewById(R.id.item_image);
            // The last cell in the row layout uses a different image id.
            if (image == null) {
            	image = (ImageView)layout.findViewById(R.id.item_last_image);
            }
            if (item != null) {
                layout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getScreenImageUrl(context, item), image, DisplayOptions.getCornerOptions());
                layout.setTag(item);
                // Every cell gets the ids of all loaded posts, not just its row's, built again for
                // each visible cell.
                layout.setTag(R.id.item_post_id, joinIds());
                layout.setOnClickListener(profileView.clickListener);
            } else {
            	layout.setVisibility(View.INVISIBLE);
            }
        }

        return row;
    }

    /**
     * 取所有post的id（逗号分隔）
     */
    private String joinIds() {
    	// Returns null for an empty list, though getView only calls it when there is at least one
    	// item.
    	if (items == null || items.size() == 0) {
    		return null;
    	}

    	StringBuilder sbIds = new StringBuilder();
    	for (Post post : (ArrayList<Post>)items) {
    		sbIds.append(post.getId() + ",");
    	}
    	// Drops the trailing comma, so ids 7 and 9 give "7,9".
    	sbIds.deleteCharAt(sbIds.length() - 1);
    	return sbIds.toString();
    }

}
