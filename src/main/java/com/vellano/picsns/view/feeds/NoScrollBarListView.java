/*
 * Measures the height as AT_MOST Integer.MAX_VALUE >> 2, the largest size a MeasureSpec can carry,
 * so the list grows to fit all its rows.
 */
package com.vellano.picsns.view.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollBarListView extends ListView {

	public NoScrollBarListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
