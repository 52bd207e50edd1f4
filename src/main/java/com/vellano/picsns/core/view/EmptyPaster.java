/*
 * A sticker placeholder that draws nothing, ignores state changes, always reports state 0 and
 * never claims to be touched by a view.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public final class EmptyPaster extends StickerBase {
	public EmptyPaster(Context context) {
		super(context);
	}

	@Override
	public final void setState(int state) {
	}

	@Override
	public final void draw(Context context, Canvas cas) {
		if (!enabled) {
			return;
		}
	}

	@Override
	public final boolean isTouchedBy(View v) {
		return false;
	}

	@Override
	public final int getState() {
		return 0;
	}

}
