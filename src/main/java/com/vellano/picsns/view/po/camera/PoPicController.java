package com.vellano.picsns.view.po.camera;

/**
 * The camera behind the shooting screen: preview, switching cameras and frame modes, taking the
 * picture.
 */
public interface PoPicController {
	public int getCameraCount();

	public void resume();

	public void pause();

	public void switchCamera();

	public void takePicture();

	/** Steps the frame mode (0 = 4:3, 1 = 1:1, 2 = full) and returns nothing; see getMode. */
	public void switchMode();

	public int getMode();

	public void setListener(PoPicControllerListener listener);
}
