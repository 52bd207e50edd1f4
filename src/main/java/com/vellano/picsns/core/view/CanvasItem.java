/*
 * Contract for an item drawn on an editable canvas. Callers position it through transforms, moves,
 * size and position calls, resize it from a pinch distance and direction, and hit-test its handles
 * by point or by view. It reports bounds, scale, state, name and tag, draws itself on a Canvas
 * with a Context, and serializes to a JSONObject given the canvas width and height, a layer and a
 * post id.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.vellano.picsns.core.view.listener.Callback;

import org.json.JSONObject;

public interface CanvasItem {
	public abstract void setTransform(int tx, int ty, float sx, float sy);

	public abstract void reset();

	public abstract void setSelected(boolean selected);

	public abstract void setHost(Callback host);

	public abstract void get(String pastId);

	public abstract void setState(int state);

	public abstract int hitHandle(float x, float y);

	public abstract void resize(float pinchDistance, float direction);

	public abstract void moveBy(float dx, float dy);

	public abstract void setPosition(int preWidth, int preHeight);

	public abstract void setSize(int width, int height);

	public abstract float getScale();

	public abstract RectF getBounds();

	public abstract void draw(Context context, Canvas cas);

	public abstract boolean supportsType(int type);
	
	public abstract int getInstance();

	public abstract boolean isEditing();

	public abstract boolean isTouchedBy(View v);

	public abstract int getState();

	public abstract void invalidate();

	public abstract String getName();

	public abstract String getTag();

	public abstract float[] purgeCleared();

	public abstract JSONObject toJson(Context context, int canvasWidth, int canvasHeight, final int layer, long postId);
}
