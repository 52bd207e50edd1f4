/*
 * Reflection helpers that set a view's layer type and add the hardware acceleration flag to an
 * activity's window. Both do nothing below platform version 14 or for null input, and both only
 * log reflection errors.
 */
package com.vellano.picsns.core;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 开启android硬件加速
 * 
 */
public final class HardwareAccelHelper {
	private static int cachedValue = 0;

	// Sets the view's layer type to LAYER_TYPE_SOFTWARE through reflection
	public static void enableLayerHardware(View view) {
		try {
			if (!isSdkBelow14() && view != null) {
				Method method = view.getClass().getMethod("setLayerType", int.class, Paint.class);
				method.invoke(view, View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 给window开启硬件加速
	 */
	public static void enableWindowAcceleration(Activity activity) {
		// A null activity, window or attribute set leaves the window unchanged.
		if (!isSdkBelow14() && activity != null && activity.getWindow() != null && activity.getWindow().getAttributes() != null) {
			try {
				WindowManager.LayoutParams params = activity.getWindow().getAttributes();
				// The flag value is read from a public field of the layout params class and then
				// added to the window flags; a missing field throws here and is only logged.
				Field field = params.getClass().getField("FLAG_HARDWARE_ACCELERATED");
				int value = field.getInt(params);
				activity.getWindow().addFlags(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static boolean isSdkBelow14() {
		return Build.VERSION.SDK_INT < 14;
	}
}
