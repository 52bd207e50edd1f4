package com.vellano.picsns.util;

import android.view.View;
import android.widget.GridView;

/**
 * 尺寸工具: grid cell sizes and dp to pixels.
 */
public final class DimenUtil {

	private DimenUtil() {
	}

	/**
	 * @return the grid's column width once it is laid out, else the given size
	 */
	public static int getItemSize(GridView grid, int size) {
		int width = grid == null ? 0 : grid.getColumnWidth();
		return width > 0 ? width : size;
	}

	/**
	 * @return dp in pixels on the view's display (ScreenUtil.dpToPx)
	 */
	public static int toPixels(View view, int dp) {
		return ScreenUtil.dpToPx(view.getContext(), dp);
	}
}
