package com.vellano.picsns.view.po.camera;

/**
 * Told when a taken picture has been written to a file.
 */
public interface PoPicControllerListener {
	public void onPictureSaved(String path);
}
