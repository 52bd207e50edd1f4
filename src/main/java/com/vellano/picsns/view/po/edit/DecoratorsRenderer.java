package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vellano.picsns.core.view.CanvasItem;
import com.vellano.picsns.core.view.PasterItem;
import com.vellano.picsns.core.view.TagLabelView;
import com.vellano.picsns.util.ImageScaleUtil;
import com.vellano.picsns.util.TextUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layer above the preview picture that holds the stickers and labels: draws them, lets a
 * touch move, turn, flip, edit or delete them, and writes them out as the post's scene.
 */
public class DecoratorsRenderer extends View {
	private final ArrayList<CanvasItem> items = new ArrayList<CanvasItem>();
	private PoEditPreviewView host;
	private CanvasItem touched;
	private int touchedHandle;
	private float lastX;
	private float lastY;

	public DecoratorsRenderer(Context context) {
		super(context);
	}

	public DecoratorsRenderer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setHost(PoEditPreviewView host) {
		this.host = host;
	}

	/** Adds item centred on the layer and selects it; null is ignored. */
	public final void addDecorator(CanvasItem item) {
		if (item == null) {
			return;
		}
		item.setHost(new PreviewInvalidateListener(this));
		item.setPosition(getWidth(), getHeight());
		items.add(item);
		select(item);
	}

	/** The decorators, bottom first. */
	public final ArrayList<CanvasItem> getPointItems() {
		return items;
	}

	public final void clearSelection() {
		select(null);
	}

	private void select(CanvasItem item) {
		for (CanvasItem each : items) {
			each.setSelected(each == item);
			each.setState(each == item ? 1 : 0);
		}
		invalidate();
	}

	public final void release() {
		items.clear();
		touched = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (CanvasItem item : items) {
			item.draw(getContext(), canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touched = null;
			touchedHandle = 0;
			for (int i = items.size() - 1; i >= 0 && touched == null; i--) {
				int handle = items.get(i).hitHandle(x, y);
				if (handle != 0) {
					touched = items.get(i);
					touchedHandle = handle;
				}
			}
			select(touched);
			if (touched != null) {
				// 2 delete, 4 flip, 5 edit the text; 3 turns and sizes, 1 and 6 drag
				if (touchedHandle == 2) {
					items.remove(touched);
					touched = null;
				} else if (touchedHandle == 4) {
					touched.reset();
				} else if (touchedHandle == 5 && host != null) {
					host.showTextEditor(touched.getName(), touched, null);
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if (touched != null) {
				if (touchedHandle == 3) {
					touched.moveBy(x, y);
				} else if (touchedHandle == 1 || touchedHandle == 6) {
					touched.setTransform(getWidth(), getHeight(), x - lastX, y - lastY);
				}
				invalidate();
			}
			break;
		default:
			break;
		}
		lastX = x;
		lastY = y;
		return true;
	}

	/**
	 * The decorators alone, at the size of this layer, without selection frames. It may run off
	 * the UI thread, so the items report no changes while they are drawn.
	 */
	public final Bitmap renderBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (CanvasItem item : items) {
			item.setState(0);
			item.setHost(null);
			item.draw(getContext(), canvas);
			item.setHost(new PreviewInvalidateListener(this));
		}
		return bitmap;
	}

	/**
	 * Writes the decorators' files and scene.json (Main, Tags for stickers, Label for labels) into
	 * the post folder of timestamp and returns that folder.
	 */
	public final String save(long timestamp) {
		String dir = TextUtil.getPoFilePath(timestamp);
		new File(dir).mkdirs();
		int width = getWidth();
		int height = getHeight();
		try {
			JSONObject scene = new JSONObject();
			JSONObject main = new JSONObject();
			float scale = ImageScaleUtil.calcScale(width, height);
			main.put("MainImageSize", TextUtil.formatPoint(new float[] { width / scale, height / scale }));
			scene.put("Main", main);
			JSONArray pasters = new JSONArray();
			JSONArray labels = new JSONArray();
			for (int i = 0; i < items.size(); i++) {
				CanvasItem item = items.get(i);
				item.setHost(null);
				JSONObject json = item.toJson(getContext(), width, height, i + 1, timestamp);
				item.setHost(new PreviewInvalidateListener(this));
				if (json == null) {
					continue;
				}
				if (item instanceof PasterItem) {
					pasters.put(json);
				} else if (item instanceof TagLabelView) {
					labels.put(json);
				}
			}
			scene.put("Tags", pasters);
			scene.put("Label", labels);
			FileWriter writer = new FileWriter(new File(dir, "scene.json"));
			try {
				writer.write(new JSONArray().put(scene).toString());
			} finally {
				writer.close();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dir;
	}
}
