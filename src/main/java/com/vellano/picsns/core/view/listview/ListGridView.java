/*
 * Pull-to-refresh list view from the pulltorefresh library, with top and bottom loading views; its
 * constructors and setAdapter only pass through to the superclass.
 */
package com.vellano.picsns.core.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 列表视图，存在顶,底部Loading视图
 */
public class ListGridView extends PullToRefreshListView {

	public ListGridView(Context context) {
		super(context);
	}

	public ListGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter){
		super.setAdapter(adapter);
	}

}
