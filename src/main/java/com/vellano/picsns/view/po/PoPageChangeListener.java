package com.vellano.picsns.view.po;

import com.vellano.picsns.core.analystics.HiAnalytics;

/**
 * An effect picked on the shooting screen's wheel.
 */
final class PoPageChangeListener implements PoPicWheelListener {
	final PoPicActivity activity;

	PoPageChangeListener(PoPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		HiAnalytics.submitEvent(activity, "4019100", "lj");
	}
}
