/*
 * Sets the image's width as the advance and reserves line height so the image sits centred in the
 * line. The image is drawn vertically centred between the line's top and bottom.
 */
package com.vellano.picsns.core.view.smiley.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class EmojiSpan extends ImageSpan {

	public EmojiSpan(Drawable d) {
		super(d);
	}

	@Override
	public final int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {

		Drawable d = getDrawable();
		Rect rect = d.getBounds();

		if (fm != null) {
			Paint.FontMetricsInt pfm = paint.getFontMetricsInt();

			// ph is the font's full height and rh the image's. The reported range totals rh,
			// centred ph/4 above the baseline. With rh 40 and ph 20, top is -25 and bottom 15.
			int ph = pfm.bottom - pfm.top;
			int rh = rect.bottom - rect.top;

			int top = -(rh / 2 + ph / 4);
			int bottom = rh / 2 - ph / 4;

			fm.ascent = top;
			fm.top = top;
			fm.bottom = bottom;
			fm.descent = bottom;
		}

		// The bounds start at 0, so right equals the image width.
		return rect.right;
	}

	@Override
	public final void draw(Canvas canvas, CharSequence text, int start, int end, float x,
			int top, int y, int bottom, Paint paint) {

		Drawable d = getDrawable();
		canvas.save();

		// Centres the image: a line from 0 to 60 with a 40-pixel image gives transY 10.
		int transY = (bottom - top - d.getBounds().bottom) / 2 + top;

		canvas.translate(x, transY);
		d.draw(canvas);
		canvas.restore();
	}
}
