/*
 * Hands out lazily created, shared Paint objects for masking, dithered drawing and dashed strokes,
 * plus a text-height helper. Each getter returns the same instance on every call, so a change one
 * caller makes is seen by all later callers.
 */
package com.vellano.picsns.util;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 绘制工具
 */
public final class PaintUtil {

	private static Paint maskPaint = null;
    private static Paint ditherPaint = null;
    private static Paint dashedPaint = null;

	public static float getTextHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so the difference is the full line height; for example, ascent -28.3
		// and descent 7.4 give 35.7, which rounds up to 36.
		float height = (float) Math.ceil(fm.descent - fm.ascent);
		return height;
	}
	
	public static final Paint getMaskPaint() {
        if (null != maskPaint) {
            // Alpha is reset on every call, but any other property a caller changed stays as it
            // was.
            maskPaint.setAlpha(255);
        } else {
            maskPaint = new Paint();
            maskPaint.setAlpha(255);
            maskPaint.setFilterBitmap(true);
            maskPaint.setAntiAlias(true);
            // DST_IN keeps the existing pixels scaled by the drawn source's alpha, so only the
            // areas where the source is opaque remain visible.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }
        return maskPaint;
    }

    public static final Paint getDitherPaint() {
        if (null != ditherPaint) return ditherPaint;
        ditherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ditherPaint.setAntiAlias(true);
        ditherPaint.setDither(true);
        return ditherPaint;
    }
    
	public synchronized static final Paint getDashedPaint() {
		if (null == dashedPaint) {
			dashedPaint = new Paint();
			dashedPaint.setAntiAlias(true);
			PathEffect effects = new DashPathEffect(new float[] { 8, 5 }, 1);
			dashedPaint.setPathEffect(effects);
			dashedPaint.setStyle(Paint.Style.STROKE);
			dashedPaint.setColor(Color.parseColor("#ccffff"));
			dashedPaint.setStrokeWidth(3);
		}
		return dashedPaint;
	}
    
}
