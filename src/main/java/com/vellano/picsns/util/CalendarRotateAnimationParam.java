/*
 * Precomputes the geometry for a rotation animation about a view's center: the rotation center,
 * the angle between a center line and the Y axis, and the largest distance of the view's corners
 * from that line on each side. The constructor does all of the work. It picks the center line from
 * the animation mode, measures its angle, then passes the signed distance of each of the four
 * corners through updateMaxDis. Afterwards the object is only read, through getters and getMaxDis.
 * getMaxDis chooses the left or the right maximum by the number of half-turns in a rotation angle.
 */
package com.vellano.picsns.util;

import android.view.View;

public final class CalendarRotateAnimationParam {
	/**
	 * Rotate动画当前点
	 */
	private float mInterpolatedTime;

	/**
	 * Rotate动画起始角度
	 */
	private float mFromDegrees;
	/**
	 * Rotate动画目标角度
	 */
	private float mToDegrees;
	/**
	 * Rotate动画点到中心线的最大距离，左边
	 */
	private float mLeftMaxDis;
	/**
	 * Rotate动画点到中心线的最大距离，右边
	 */
	private float mRightMaxDis;
	/**
	 * 旋转中心线和Y轴的夹角
	 */
	private float mDegreesCenterLineAndY;
	
	/**
	 * Rotate动画旋转圆点X
	 */
	private float mCenterX;
	/**
	 * Rotate动画旋转圆点Y
	 */
	private float mCenterY;
	
	/**
	 * Together with the center, this point (mToLineX, mToLineY) defines the center line that
	 * corner distances are measured from. It is the midpoint of the view edge named by the
	 * animation mode.
	 */
	private float mToLineX;
	private float mToLineY;

	/**
	 * 动画模式,
	 * <p>
	 * 1:left,2:right,3:up,4:down(默认为1)
	 */
	private int mAnimationMode;

	/**
	 * Rotate动画的View
	 */
	private View mView;

	/**
	 * Reads the view's current width and height, so a view that has not been measured gives a
	 * center of (0,0) and all distances 0.
	 */
	public CalendarRotateAnimationParam(View view, float fromDegrees, float toDegrees) {
		mView = view;

		// The integer division happens before the conversion to float, so an odd size is
		// truncated: a width of 101 gives a center X of 50.
		float anchor_x = view.getWidth() / 2;
		float anchor_y = view.getHeight() / 2;
		this.mCenterX = anchor_x;
		this.mCenterY = anchor_y;

		// The mode is fixed here, so only the case-4 branch of the switch below ever runs and
		// mAnimationMode always reports 4.
		mAnimationMode = 4;

		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;

		switch (mAnimationMode) {
		case 1: {// left,x=0,y=mCenterY;
			mToLineX = 0f;
			mToLineY = mCenterY;
		}
			break;
		case 2: {// right,x=mCenterX*2,y=mCenterY;
			mToLineX = mCenterX * 2;
			mToLineY = mCenterY;
		}
			break;
		case 3: {// up,x=mCenterX,y=0;
			mToLineX = mCenterX;
			mToLineY = 0f;
		}
			break;
		// The line runs from the center to the middle of the bottom edge, which makes it the
		// vertical line x = mCenterX.
		case 4: {// down,x=mCenterX,y=mCenterY*2;
			mToLineX = mCenterX;
			mToLineY = mCenterY * 2;
		}
			break;
		default: {// left,x=0,y=mCenterY;
			mToLineX = 0f;
			mToLineY = mCenterY;
		}
		}

		double lineDistanceX = (this.mToLineX - mCenterX);
		double lineDistanceY = (this.mToLineY - mCenterY);
		// Skipped when the line has zero length, for example when the height is 0 or 1 so that
		// mCenterY is 0; the angle then keeps its default of 0.
		if (0!=lineDistanceX||0!=lineDistanceY) {
			int mSign = (lineDistanceX >= 0) ? 1 : -1;
			double mDis = Math.sqrt(lineDistanceX * lineDistanceX+lineDistanceY * lineDistanceY );
			// The dot product with the vector (0,5), divided by that vector's length 5 times the
			// line length, is the cosine of the angle to the +Y axis. For mode 4 the X component
			// is 0, so the result is 1 and the angle is 0 degrees.
			double result = (lineDistanceX * 0 + lineDistanceY * 5)
					/ (Math.sqrt(25) * mDis);
			mDegreesCenterLineAndY = (float) (mSign * Math.toDegrees(Math
					.acos(result)));
		}

		float x = anchor_x * 2;
		float y = anchor_y * 2;

		// Corners of the view. Example, width 200 and height 100: the center is (100,50), the
		// corners give -100, -100, 100 and 100, and both maxima end up at 100.
		float d1 = computeSignedDistance(0, 0);
		float d2 = computeSignedDistance(0, y);
		float d3 = computeSignedDistance(x, 0);
		float d4 = computeSignedDistance(x, y);
		updateMaxDis(d1);
		updateMaxDis(d2);
		updateMaxDis(d3);
		updateMaxDis(d4);
	}

	/**
	 * The angle is divided by 180 and truncated, and the parity of that count picks the side. For
	 * example, 90 gives 0 and the right maximum, 200 gives 1 and the left, -90 gives 0 and the
	 * right, and -200 gives -1, which is odd, so the left.
	 */
	public final float getMaxDis(float degree) {
		if ((((int) (degree / 180)) & 0x1) == 0) {
			return mRightMaxDis;
		} else {
			return mLeftMaxDis;
		}
	}

	/**
	 * 更新点到中心线的最大距离
	 */
	private void updateMaxDis(float distance) {
		// Negative distances feed the left maximum as magnitudes, and zero counts as right. Both
		// fields start at 0, so neither maximum is ever negative.
		if (distance < 0) {
			float dis = -distance;
			mLeftMaxDis = (dis > mLeftMaxDis) ? dis : mLeftMaxDis;
		} else {
			mRightMaxDis = (distance > mRightMaxDis) ? distance : mRightMaxDis;
		}
	}

	/**
	 * 点到中心线的带符号的距离
	 */
	private float computeSignedDistance(float x, float y) {
		double lineDistanceX = (this.mToLineX - mCenterX);
		double lineDistanceY = (this.mToLineY - mCenterY);
		
		double targetLineDistanceX = (x - mCenterX);
		double targetLineDistanceY = (y - mCenterY);
		
		// The sign of the 2D cross product of the corner vector and the line vector tells which
		// side of the line the point lies on. A point exactly on the line (cross product 0) gets
		// -1.
		int mSign = (targetLineDistanceX * lineDistanceY - lineDistanceX
				* targetLineDistanceY) > 0 ? 1 : -1;

		double lineDis=Math.sqrt(lineDistanceX*lineDistanceX+lineDistanceY*lineDistanceY);
		double targetDis=Math.sqrt(targetLineDistanceX*targetLineDistanceX+targetLineDistanceY*targetLineDistanceY);
		
		float result = 0;
		// When either vector has zero length the cosine is forced to 0. acos then gives π/2 and
		// sin gives 1, so the result is just targetDis.
		double cosBetaRes=(lineDis*targetDis)!=0?(lineDistanceX * targetLineDistanceX + lineDistanceY * targetLineDistanceY)/(lineDis*targetDis):0;
				
		float aCos = (float) Math.acos(cosBetaRes) ;
		// The perpendicular distance from the point to the line is |target| × sin(angle between
		// target and line).
		result = (float) (targetDis * Math.sin(aCos));

		return (float) (mSign * result);
	}

	public final float getFromDegrees() {
		return mFromDegrees;
	}

	public final float getToDegrees() {
		return mToDegrees;
	}

	public final float getDegreesCenterLineAndY() {
		return mDegreesCenterLineAndY;
	}

	public final float getCenterX() {
		return mCenterX;
	}

	public final float getCenterY() {
		return mCenterY;
	}

	public final int getAnimationMode() {
		return mAnimationMode;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CalendarRotateAnimationParam [");
		builder.append("mInterpolatedTime=").append(mInterpolatedTime);
		builder.append(", mFromDegrees=").append(mFromDegrees);
		builder.append(", mToDegrees=").append(mToDegrees);
		builder.append(", mLeftMaxDis=").append(mLeftMaxDis);
		builder.append(", mRightMaxDis=").append(mRightMaxDis);
		builder.append(", mDegreesCenterLineAndY=")
				.append(mDegreesCenterLineAndY);
		builder.append(", mCenterX=").append(mCenterX);
		builder.append(", mCenterY=").append(mCenterY);
		builder.append(", mToLineX=").append(mToLineX);
		builder.append(", mToLineY=").append(mToLineY);
		builder.append(", mAnimationMode=").append(mAnimationMode);
		builder.append("]");
		return builder.toString();
	}
	
}
