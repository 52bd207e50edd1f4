package com.nd.android.widget.pandahome.zxing.client.decode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Stand-in for the scan widget's result point callback (the widget library is not served by any
 * registry): zxing core reports the points it finds while decoding; the viewfinder is redrawn.
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {
	private final ViewfinderView viewfinderView;

	public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinderView.postInvalidate();
	}
}
