package com.vellano.picsns.view.po;

import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.view.po.camera.PoPicControllerListener;

/**
 * A taken picture goes to the crop screen, framed with the ratio of the shooting mode.
 */
final class PoPicCallback implements PoPicControllerListener {
	/** width/height per mode: 4:3, 1:1, full */
	private static final float[] RATIOS = { 0.75f, 1f, 0.5625f };
	final PoPicActivity activity;

	PoPicCallback(PoPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureSaved(String path) {
		IntentHelper.startCrop(activity, path, true, true, RATIOS[activity.picController.getMode()], 17);
	}
}
