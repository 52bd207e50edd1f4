/*
 * Keeps a flat list of posts but reports its count in rows of two columns, so each row can show a
 * pair; subclasses build the row views.
 */
package com.vellano.picsns.core.view.listview;

import android.content.Context;
import android.widget.BaseAdapter;

import com.vellano.picsns.model.Post;

import java.util.ArrayList;

/**
 * 网格式数据视图
 *
 */
public abstract class ListGridAdapter extends BaseAdapter {
	protected ArrayList items = new ArrayList();
	protected Context context;
	private int columnCount = 2;

	public ListGridAdapter(Context context) {
		this.context = context;
		columnCount = 2;
	}
	
	@Override
	public final int getCount() {
		if (items.size() == 0) {
			return 0;
		}
		// Ceiling division by the column count: 5 items give (5-1)/2+1 = 3 rows, and 4 items give
		// 2.
		return (items.size() - 1) / columnCount + 1;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getItem(int position) {
		if (position >= items.size()) {
			String message = "位置为：" + position;
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final void addItems(ArrayList ary) {
		items.addAll(ary);
	}

	public final void clearItems() {
		items.clear();
	}

	/**
	 * Drops the post with this id.
	 */
	public final void removeByLong(long id) {
		// Walks backwards so a removal doesn't shift indexes still to visit; every matching post
		// is dropped, and a non-Post item makes the cast throw.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (((Post) items.get(i)).getId() == id) {
				items.remove(i);
			}
		}
	}

}
