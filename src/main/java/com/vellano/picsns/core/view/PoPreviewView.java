/*
 * ImageView that draws a list of CanvasItem overlays on top of its image and routes taps to them.
 * Each item is added once, handed a shared callback and marked selected. Clearing invalidates each
 * item, empties the list and shows a placeholder colour, and it also runs when the view is
 * detached. Images come through the shared ImageLoader, either straight into this view or through
 * a load listener.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.core.view.listener.Callback;

import java.util.ArrayList;
import java.util.Iterator;

public class PoPreviewView extends ImageView {

	ArrayList  previewItems = new ArrayList();
	private Callback itemCallback = new PreviewToggleListener(this);
	private FeedListViewItemCardView ownerCard;
	/**
	 * Static, so every instance shares one placeholder and each construction replaces it with a
	 * new ColorDrawable.
	 */
	private static Drawable placeholderDrawable;

	public PoPreviewView(Context context) {
		super(context);
		initPlaceholder();
	}

	public PoPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPlaceholder();
	}

	private void initPlaceholder() {
		placeholderDrawable = new ColorDrawable(getResources().getColor(
				2131230739));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Items are drawn after the image in add order, so later items cover earlier ones.
		for (Iterator iterator = previewItems.iterator(); iterator.hasNext();) {
			CanvasItem canvas2 = (CanvasItem) iterator
					.next();
			canvas2.draw(getContext(), canvas);
		}
	}

	public final void addPreviewItem(CanvasItem item) {
		// contains uses equals, so an item equal to one already present is neither added nor
		// re-hosted.
		if (!previewItems.contains(item)) {
			item.setHost(itemCallback);
			item.setSelected(true);
			previewItems.add(item);
			postInvalidate();
		}
	}

	public final void clearPreviewItems() {
		if (previewItems != null && previewItems.size() != 0) {
			int count = previewItems.size();
			for (int i = 0; i < count; i++) {
				((CanvasItem) previewItems.get(i)).invalidate();
			}
			this.previewItems.clear();
		}
		// The placeholder is set even when there were no items.
		setImageDrawable(placeholderDrawable);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		clearPreviewItems();
	}

	public final void loadPreview(String url) {
		String logText = "加载预览图：" + url;
		ImageLoader.getInstance().displayImage(url, this,
				DisplayOptions.getFeedOptions());
	}

	public final void loadImageUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			// An empty or null url does nothing; otherwise the owner card, if set, is asked to
			// show its copy view right after loading starts, without waiting for the image.
			ImageLoader.getInstance().loadImage(url, new PreviewImageLoadListener(this));
			if (ownerCard != null) {
				ownerCard.showCopyView();
			}
		}
	}

	/**
	 * The first item in add order whose bounds contain the touch claims it and is told of the tap.
	 * Items without bounds are skipped.
	 */
	public final boolean handleTouch(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		for (Iterator iterator = previewItems.iterator(); iterator.hasNext();) {
			CanvasItem canvasItem = (CanvasItem) iterator
					.next();
			if (canvasItem.getBounds() != null
					&& canvasItem.getBounds().contains(x, y)) {
				canvasItem.isTouchedBy(PoPreviewView.this);
				return true;
			}
		}
		return false;
	}

	public final void setOwnerCard(FeedListViewItemCardView ownerCard) {
		this.ownerCard = ownerCard;
	}
}
