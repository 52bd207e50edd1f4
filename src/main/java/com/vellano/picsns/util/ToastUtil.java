package com.vellano.picsns.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示: a short toast with the given text, for the caller to show.
 */
public final class ToastUtil {

	private ToastUtil() {
	}

	public static Toast makeText(Context context, CharSequence text) {
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}
}
