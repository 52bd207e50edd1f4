/*
 * A sideways-scrolling strip of tappable text items, only one selected at a time. setItems
 * rebuilds the strip's children and tags each with its index. onClick uses that tag to move the
 * selected state, scrolls the tapped item toward the centre, and passes the index to the
 * PoPicWheelListener when one is set.
 */
package com.vellano.picsns.view.po;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of names that scrolls sideways; tapping one selects it and tells the listener.
 */
public class HorizontalWheelView extends HorizontalScrollView implements View.OnClickListener {
	private final LinearLayout row;
	private PoPicWheelListener listener;
	/**
	 * -1 means nothing is selected. It is reset whenever the items change, since the old index may
	 * no longer exist.
	 */
	private int selected = -1;

	public HorizontalWheelView(Context context) {
		this(context, null);
	}

	public HorizontalWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	public final void setItems(String[] items) {
		row.removeAllViews();
		// 12 dp in pixels, e.g. 24 px at density 2, with half that above and below each item.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < items.length; i++) {
			TextView text = new TextView(getContext());
			text.setText(items[i]);
			text.setGravity(Gravity.CENTER);
			text.setPadding(padding, padding / 2, padding, padding / 2);
			text.setTag(i);
			text.setOnClickListener(this);
			row.addView(text);
		}
		selected = -1;
	}

	public final void setWheelListener(PoPicWheelListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		if (selected >= 0) {
			row.getChildAt(selected).setSelected(false);
		}
		v.setSelected(true);
		selected = index;
		// Centres the item: an item at left 300 and width 100 in a 600-wide view scrolls to 300 -
		// (600 - 100) / 2 = 50.
		smoothScrollTo(v.getLeft() - (getWidth() - v.getWidth()) / 2, 0);
		if (listener != null) {
			listener.onItemSelected(index);
		}
	}
}
