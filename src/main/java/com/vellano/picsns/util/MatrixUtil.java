package com.vellano.picsns.util;

import android.graphics.Matrix;

/**
 * 矩阵工具.
 */
public final class MatrixUtil {

	private MatrixUtil() {
	}

	/**
	 * @return a mirror about the vertical axis through the origin (x becomes -x)
	 */
	public static Matrix getFlipMatrix() {
		Matrix matrix = new Matrix();
		matrix.setScale(-1f, 1f);
		return matrix;
	}
}
