/*
 * Reads screen dimensions and converts dp and sp values to pixels. getScreenWH reports the natural
 * size as [shorter side, longer side] and falls back to 720×1280 when the context is null or the
 * lookup throws. The dp and sp conversions cache the display density and the scaled density in
 * static fields on first use and reuse them afterwards. getRealScreenSize starts from the display
 * metrics and, where the platform allows, replaces them with the full physical size obtained by
 * reflection.
 */
package com.vellano.picsns.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ScreenUtil {

	public static int getDefaultDuration() {
		return 25;
	}

	public static int[] getScreenWH(final Context appContext) {
		// result[0]表示屏幕自然宽度,result[1]表示屏幕自然高度
		final int[] result = { 720, 1280 };

		try {
			if (null == appContext) {
				Log.e("ScreenUtil.getScreenWH",
						"ApplicationContext is null!");
			} else {
				final WindowManager wm = (WindowManager) appContext
						.getSystemService(Context.WINDOW_SERVICE);
				final Display display = wm.getDefaultDisplay();
				// Orients the result so result[0] is always the shorter side. For example, a
				// 1920×1080 landscape display yields {1080, 1920}.
				boolean swapXY = (display.getWidth() < display.getHeight());

				int screenX = swapXY ? display.getWidth() : display.getHeight();
				int screenY = swapXY ? display.getHeight() : display.getWidth();

				result[0] = screenX;
				result[1] = screenY;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Returns the portrait width: in landscape it reports heightPixels. For example, 1280×720 in
	 * landscape returns 720.
	 */
	public static int getScreenWidth(Context context) {
		final DisplayMetrics displayMetrics = context.getResources()
					.getDisplayMetrics();
		final int screenOrientation = context.getResources()
					.getConfiguration().orientation;
		return screenOrientation == Configuration.ORIENTATION_LANDSCAPE ? displayMetrics.heightPixels
				: displayMetrics.widthPixels;
	}

	/**
	 * Cached from the first context passed in. Later calls ignore their context, so a change in
	 * density is not picked up.
	 */
	private static float density = 0f;

	public static int dpToPx(Context context, float dp) {
		int density2 = 0;
		if (density > 0f) {
			// Adding 0.5 before truncation rounds to the nearest pixel for positive values. For
			// example, a density of 1.5 and 3 dp gives 4.5 + 0.5, which truncates to 5.
			density2 = (int) (density * dp + 0.5f);
		} else {
			density = (float) context.getResources().getDisplayMetrics().density;
			density2 = (int) (density * dp + 0.5f);
		}
		return density2;
	}

	/**
	 * Cached once in the same way as density, so later font-scale changes are not seen.
	 */
	private static float scaledDensity = 0f;

	public static int spToPx(Context context, float sp) {
		int density2 = 0;
		if (scaledDensity > 0f) {
			density2 = (int) (scaledDensity * sp + 0.5f);
		} else {
			scaledDensity = (float) context.getResources()
					.getDisplayMetrics().scaledDensity;
			density2 = (int) (scaledDensity * sp + 0.5f);
		}
		return density2;
	}
	
	/**
	 * Get the real screen size. the value of pixel
	 */
	public static int[] getRealScreenSize(Context context) {
		int[] size = new int[2];
		int widthPixels;
		int heightPixels;

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		Display display = windowManager.getDefaultDisplay();

		DisplayMetrics dm = new DisplayMetrics();

		display.getMetrics(dm);

		widthPixels = dm.widthPixels;
		heightPixels = dm.heightPixels;

		int sdkInt = Build.VERSION.SDK_INT;
		// From API 17 on, getRealSize reports the full display including system decoration areas.
		// If the reflective call fails, the getMetrics values are kept.
		if (sdkInt > 16) {
			/*
			 * getRealSize is looked up by reflection
			 */
			Point mRealSizeP = new Point();
			try {
				Method mGetRealSize = display.getClass().getDeclaredMethod(
						"getRealSize", Point.class);
				if (mGetRealSize != null) {
					mGetRealSize.invoke(display, mRealSizeP);
					widthPixels = mRealSizeP.x;
					heightPixels = mRealSizeP.y;
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		size[0] = widthPixels;
		size[1] = heightPixels;
		return size;
	}
}
