/*
 * Orders canvas items by ascending getInstance value and returns 0 for equal values, so a stable
 * sort keeps their existing order.
 */
package com.vellano.picsns.util;

import java.util.Comparator;

import com.vellano.picsns.core.view.CanvasItem;

/**
 * 比较器（微件排序）
 * 
 */
final class ViewOrderComparator implements Comparator {

	@Override
	public final int compare(Object left, Object right) {
		CanvasItem leftClipItem = (CanvasItem) left;
		CanvasItem rightClipItem = (CanvasItem) right;
		if (leftClipItem.getInstance() < rightClipItem.getInstance()) {
			return -1;
		} else if (leftClipItem.getInstance() == rightClipItem.getInstance()) {
			return 0;
		} else {
			return 1;
		}
	}

}
