/*
 * Resolves the drawable resource id of the tag background from a name built with an index clamped
 * to 0 or 1.
 */
package com.vellano.picsns.util;

import android.content.Context;

import java.util.Locale;

public final class TagBackgroundHelper {
	public static int getTagBackgroundResId(Context context) {
		// retries until the lookup succeeds
		while (true) {
			// clampToUnit(1) is 1, so the name always ends in 1. Resources.getIdentifier returns 0
			// instead of throwing when no such drawable exists.
			String resName1 = String.format(Locale.US, "ic_po_edit_tag_background_%1$d", clampToUnit(1));
			try {
				return context.getResources().getIdentifier(resName1, "drawable", context.getPackageName());
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Clamps into [0,1]: 5 gives 1 and -3 gives 0.
	 */
	public static int clampToUnit(int value) {
		return Math.max(0, Math.min(1, value));
	}
}
