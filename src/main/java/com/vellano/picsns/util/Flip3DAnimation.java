/*
 * Flips a view about a vertical axis in 3D, with the axis tilted by the parameter's center-line
 * angle and the view pushed away from the camera as it turns.
 */
package com.vellano.picsns.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Flip3DAnimation extends Animation {
	private Camera mCamera;
	private CalendarRotateAnimationParam mPara;

	public Flip3DAnimation(CalendarRotateAnimationParam param) {
		super();
		mPara = param;
		mCamera = new Camera();
	}

	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation t) {
		if (mPara != null && 0 != mPara.getAnimationMode()) {
			Camera camera = mCamera;
			final float fromDegrees = mPara.getFromDegrees();
			float degrees = fromDegrees
					+ (mPara.getToDegrees() - fromDegrees) * interpolatedTime;
			final Matrix matrix = t.getMatrix();
			camera.save();
			
			float dis = mPara.getMaxDis(degrees);
			//旋转时模拟弧度
			float zDis = (float) (Math.sin(Math.toRadians(degrees)%Math.PI) * dis);
			camera.translate(0.0f, 0, Math.abs(zDis));
			
			camera.rotateY(degrees);
			camera.getMatrix(matrix);
			camera.restore();
			
			// Taken together, a point is moved relative to the center, rotated by the tilt,
			// flipped by the camera, rotated back and moved back, so the flip axis passes through
			// the center.
			matrix.preRotate(mPara.getDegreesCenterLineAndY());
			matrix.preTranslate(-mPara.getCenterX(), -mPara.getCenterY());
			matrix.postRotate(-mPara.getDegreesCenterLineAndY());
			matrix.postTranslate(mPara.getCenterX(), mPara.getCenterY());
		}
	}
}
