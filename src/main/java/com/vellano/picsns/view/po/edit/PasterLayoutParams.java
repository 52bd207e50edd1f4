package com.vellano.picsns.view.po.edit;

import android.view.ViewGroup;

/**
 * Size and position of a PasterView in its parent.
 */
public class PasterLayoutParams extends ViewGroup.LayoutParams {
	public int left;
	public int top;

	public PasterLayoutParams(int width, int height) {
		super(width, height);
	}
}
