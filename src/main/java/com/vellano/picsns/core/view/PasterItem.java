/*
 * A bitmap sticker that can be resized with its aspect ratio kept, rotated, drawn with a selection
 * frame and written out as JSON. Its bitmap comes from the base loader, falling back to
 * defaultBitmap, and drawing and resizing stop early when no bitmap is available. draw passes its
 * own frame to drawExtra, so other callers can draw the sticker into any target rectangle.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.ImageScaleUtil;
import com.vellano.picsns.util.TextUtil;
import com.vellano.picsns.view.po.edit.LabelEditData;

import org.json.JSONException;
import org.json.JSONObject;

public final class PasterItem extends StickerBase {
	public Bitmap defaultBitmap;
	/** The sticker's image and zip URLs, kept for copying the sticker to a new post. */
	public String href;
	public String zip;
	private int state;

	public PasterItem(Context context) {
		super(context);
	}

	public PasterItem(Context context, LabelEditData data) {
		super(context);
		setHandles(true, false);
		resId = data.resId;
		layer = data.layer;
		filePath = data.filePath;
		tag = data.tag;
		href = data.href;
		zip = data.zip;
		Bitmap bitmap = loadBitmap(context);
		// Without a valid bitmap the frame falls back to a maxSize square, so the sticker still
		// has bounds.
		if (BitmapUtils.isValidBitmap(bitmap)) {
			frame = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		} else {
			frame = new RectF(0, 0, maxSize, maxSize);
		}
		setPosition(0.0F, 0.0F);
	}

	@Override
	public final int getState() {
		return state;
	}

	@Override
	public final void setState(int state) {
		this.state = state;
	}

	@Override
	public final void resize(float dx, float degree) {
		if (null == frame) {
			return;
		}
		// The rotation is stored before the bitmap check, so it still updates when no bitmap
		// loads.
		rotation = degree;
		// Keeps the width from shrinking below twice the handle half-size: with width 100,
		// handleHalfSize 20 and dx -40, 100 - 80 < 40, so dx becomes -(100 - 40) / 2 = -30 and the
		// width ends at exactly 40.
		if (frame.width() + 2 * dx < handleHalfSize * 2) {
			dx = -Math.abs(frame.width() - handleHalfSize * 2) / 2.0f;
		}
		Bitmap bitmap = loadBitmap(context);
		if (null == bitmap) {
			return;
		}
		// Scales the vertical change by the bitmap's height-to-width ratio: a 200x100 bitmap with
		// dx 10 gives dy 5, and the negative insets grow each side by those amounts.
		float dy = (bitmap.getHeight() * dx) / bitmap.getWidth();
		frame.inset(-dx, -dy);
	}

	@Override
	public final void draw(Context context, Canvas cas) {
		drawExtra(context, cas, frame);
	}

	@Override
	public final void drawExtra(Context context, Canvas cas, RectF targetRect) {
		if (!enabled) {
			return;
		}
		Bitmap bitmap = loadBitmap(context);
		if (!BitmapUtils.isValidBitmap(bitmap)) {
			return;
		}
		// The saved count lets restoreToCount undo any saves that drawSelectionFrame leaves open.
		// Rotation applies only to the bitmap, not the overlay.
		int count = cas.getSaveCount();
		cas.save();
		applyRotation(cas, true, targetRect);
		drawBitmap(cas, bitmap, targetRect);
		cas.restore();
		drawSelectionFrame(context, cas);
		cas.restoreToCount(count);
	}

	@Override
	public final boolean isTouchedBy(View v) {
		return false;
	}

	@Override
	public final Bitmap loadBitmap(Context context) {
		Bitmap bitmap = super.loadBitmap(context);
		bitmap = bitmap == null ? defaultBitmap : bitmap;
		return bitmap;
	}

	@Override
	public final void setBitmap(Bitmap bitmap) {
		// Invalid bitmaps are ignored, leaving any earlier defaultBitmap in place.
		if (BitmapUtils.isValidBitmap(bitmap)) {
			defaultBitmap = bitmap;
		}
	}

	@Override
	public final JSONObject toJson(Context context, int canvasWidth, int canvasHeight, final int layer, long postId) {
		// index takes the layer argument and becomes ZOrder, while ID comes from the layer field,
		// which the parameter shadows here.
		index = layer;
		JSONObject jb = new JSONObject();
		try {
			RectF rect = new RectF(frame);
			float scale = ImageScaleUtil.calcScale(canvasWidth, canvasHeight);
			// Divides each edge of a copy of frame by the canvas scale, so with scale 2 a left
			// edge of 100 is written as 50 and frame itself is unchanged.
			rect.set(rect.left / scale, rect.top / scale, rect.right / scale, rect.bottom / scale);
			jb.put("ID", this.layer);
			jb.put("Rect", TextUtil.formatRect(rect));
			jb.put("Angle", Math.toRadians(rotation));
			jb.put("Scale", TextUtil.formatPoint(super.scale));
			// A non-empty tag takes precedence as href; otherwise a file path is passed to
			// saveToFile with a Paster_ name pattern and its result stored as InZipPath; with
			// neither, both keys are left out.
			if (!TextUtils.isEmpty(tag)) {
				jb.put("href", tag);
			} else if (!TextUtils.isEmpty(filePath)) {
				jb.put("InZipPath", saveToFile(context, layer, postId, "Paster_%1$s.png"));
			}
			jb.put("ZOrder", index);
			jb.put("FlipX", flipped);
			jb.put("FlipY", false);
		} catch (JSONException e) {
			e.printStackTrace();
			jb = null;
		}
		return jb;
	}
}
