package com.vellano.picsns.view.po.edit;

import android.view.ViewGroup;

/**
 * Layout params of a CropImageView child: the picture's own size in pixels.
 */
public class CropLayoutParams extends ViewGroup.LayoutParams {
	public CropLayoutParams(int width, int height) {
		super(width, height);
	}
}
