/*
 * Custom on/off switch drawn from bitmaps instead of the CheckBox look, with its own checked
 * field. setChecked moves the thumb to an end position, redraws and notifies listeners. A touch
 * becomes either a tap, which animates to the opposite state, or a drag, which follows the finger
 * and then animates to the nearer end. advanceAnimation moves the thumb one frame and, at either
 * end, posts a SwitchCheckRunnable with the reached state after 10 ms. onDraw stacks track, masked
 * fill, shadow and thumb in one alpha layer.
 */
package com.vellano.picsns.view.me.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.vellano.picsns.R;

public class SwitchButton extends CheckBox {

	private final int maxAlpha = 0xff;
	private int alpha = maxAlpha;

	private Paint paint;
	private Bitmap maskBitmap;
	private Bitmap thumbBitmap;
	private Bitmap thumbPressedBitmap;
	private Bitmap trackShadowBitmap;
	private Bitmap trackBitmap;
	private Bitmap currentThumbBitmap;

	private RectF clipRect;
	private PorterDuffXfermode srcInMode;

	boolean animating;
	float animationSpeed;
	float uncheckedX;
	float checkedX;

	float thumbX;
	float animationPosition;
	float thumbDrawX;

	private CompoundButton.OnCheckedChangeListener checkedChangeListener;
	private CompoundButton.OnCheckedChangeListener extraCheckedChangeListener;
	private float thumbWidth;
	private float trackWidth;
	private float trackHeight;
	private float thumbMarginPx;
	private int clickTimeout;
	private int touchSlop;

	private float startPosition;
	private float downX;
	private float downY;
	private boolean pendingCheck;
	private boolean notifying;
	private SwitchClickRunnable clickTask;
	private ViewParent parent;
	private float trackWidthPx;
	private final float trackWidthDp = 350;
	private final float thumbMarginDp = 15;

	private boolean checked;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setColor(Color.WHITE);
		Resources res = context.getResources();

		// A tap must finish within the pressed-state duration plus the tap timeout; ACTION_UP
		// compares the gesture time against this sum.
		clickTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		maskBitmap = BitmapFactory.decodeResource(res,
				R.drawable.setting_mask_btn_day);
		thumbBitmap = BitmapFactory.decodeResource(res,
				R.drawable.setting_thumb_btn_day_normal);
		thumbPressedBitmap = BitmapFactory.decodeResource(res,
				R.drawable.setting_thumb_btn_day_press);
		trackShadowBitmap = BitmapFactory.decodeResource(res,
				R.drawable.setting_orbit_btn_day_bg);
		trackBitmap = BitmapFactory.decodeResource(res,
				R.drawable.setting_switch_bg);
		// The pressed bitmap is shown at rest; ACTION_DOWN swaps in thumbBitmap while the finger
		// is down and ACTION_UP swaps back.
		currentThumbBitmap = thumbPressedBitmap;

		thumbWidth = thumbBitmap.getWidth();
		trackWidth = trackBitmap.getWidth();
		trackHeight = trackBitmap.getHeight();

		// Thumb centre positions at each end of the track. thumbX is a centre counted from the
		// track's right end, so checked draws at the right end; thumbDrawX is the left edge drawn.
		uncheckedX = trackWidth - thumbWidth / 2;
		checkedX = thumbWidth / 2;
		thumbX = checked ? checkedX : uncheckedX;
		thumbDrawX = computeDrawX(thumbX);

		float density = getResources().getDisplayMetrics().density;
		// Rounded to whole pixels: at density 2 the 350 dp value becomes a speed of 700 px per
		// second and the 15 dp margin becomes 30 px.
		trackWidthPx = (int) (density * trackWidthDp + 0.5f);
		thumbMarginPx = (int) (density * thumbMarginDp + 0.5f);

		clipRect = new RectF(0, thumbMarginPx, trackBitmap.getWidth(),
				thumbMarginPx + trackBitmap.getHeight());

		srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the layer alpha in onDraw changes: 255 when enabled, 127 (255 / 2) when disabled.
		alpha = enabled ? maxAlpha : maxAlpha / 2;
		super.setEnabled(enabled);
	}

	@Override
	public boolean isChecked() {
		// State lives in this class's own field; super.setChecked is not called here, so toggle,
		// setChecked and this getter all use that field.
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	private void scheduleAnimation(boolean animate) {
		postDelayed(new SwitchCheckRunnable(this, animate), 10);
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			thumbX = checked ? checkedX : uncheckedX;
			thumbDrawX = computeDrawX(thumbX);
			invalidate();

			// The notifying flag stops re-entry: a listener that calls setChecked again still
			// changes the state and thumb, but listeners are not called a second time.
			if (!notifying) {
				notifying = true;
				if (this.checkedChangeListener != null)
					this.checkedChangeListener.onCheckedChanged(this,
							this.checked);
				if (this.extraCheckedChangeListener != null)
					this.extraCheckedChangeListener.onCheckedChanged(this,
							this.checked);
				notifying = false;
			}
		}
	}

	@Override
	public void setOnCheckedChangeListener(
			CompoundButton.OnCheckedChangeListener listener) {
		this.checkedChangeListener = listener;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		float dx = Math.abs(x - downX);
		float dy = Math.abs(y - downY);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			parent = getParent();
			if (null != parent) {
				// Keeps a scrolling parent from taking over the gesture while the thumb is
				// dragged.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			downX = x;
			downY = y;
			currentThumbBitmap = thumbBitmap;
			startPosition = checked ? checkedX : uncheckedX;
			break;
		case MotionEvent.ACTION_MOVE:
			long eventTime = event.getEventTime() - event.getDownTime();
			// Dragging right lowers thumbX, since it counts from the right end; the result is
			// clamped between checkedX and uncheckedX.
			thumbX = startPosition - (x - downX);
			if (thumbX >= uncheckedX)
				thumbX = uncheckedX;
			if (thumbX <= checkedX)
				thumbX = checkedX;

			// True on the unchecked side of the midpoint: with a 100 px track and 40 px thumb,
			// checkedX is 20 and uncheckedX 80, so thumbX 60 gives true and the release animates
			// to unchecked.
			pendingCheck = thumbX > checkedX + (uncheckedX - checkedX) / 2;
			thumbDrawX = computeDrawX(thumbX);
			break;
		case MotionEvent.ACTION_UP:
			currentThumbBitmap = thumbPressedBitmap;
			eventTime = event.getEventTime() - event.getDownTime();
			// A tap needs movement under touchSlop on both axes and a duration under clickTimeout;
			// anything else is handled as a drag release.
			if (dy < touchSlop && dx < touchSlop && eventTime < clickTimeout) {
				if (clickTask == null) {
					clickTask = new SwitchClickRunnable(this,
							(byte) 0);
				}

				if (!post(clickTask)) {
					performClick();
				}
			} else {
				startAnimation(!pendingCheck);
			}
			break;
		}
		invalidate();
		return isEnabled();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean performClick() {
		// A tap animates toward the opposite state; this method does not change checked itself.
		startAnimation(!checked);
		return true;
	}

	private float computeDrawX(float thumbX2) {
		// Converts the centre, counted from the right end, to the left edge: trackWidth 100,
		// thumbWidth 40 and thumbX 20 give 60.
		return trackWidth - thumbX2 - thumbWidth / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Everything is drawn into one layer bounded by clipRect, so the enabled or disabled alpha
		// applies to the whole switch at once.
		canvas.saveLayerAlpha(clipRect, alpha, Canvas.ALL_SAVE_FLAG);

		canvas.drawBitmap(trackBitmap, 0, thumbMarginPx, paint);

		// SRC_IN keeps the mask only where the track already has pixels in the layer; the mode is
		// cleared before the next bitmaps.
		paint.setXfermode(srcInMode);
		canvas.drawBitmap(maskBitmap, thumbDrawX, thumbMarginPx, paint);
		paint.setXfermode(null);

		canvas.drawBitmap(trackShadowBitmap, 0, thumbMarginPx, paint);

		canvas.drawBitmap(currentThumbBitmap, thumbDrawX, thumbMarginPx, paint);

		canvas.restore();
	}

	@Override
	protected void onMeasure(int i, int j) {
		// Measure specs are ignored: the size is the track bitmap width and its height plus one
		// margin above and below, e.g. 60 + 2 × 30 = 120 px at density 2.
		int width = (int) (trackWidth);
		int height = (int) (trackHeight + 2 * thumbMarginPx);
		setMeasuredDimension((int) width, (int) height);
	}

	private void startAnimation(boolean checkedValue) {
		animating = true;
		// Negative speed moves toward checkedX, the checked end, because thumbX counts from the
		// right.
		animationSpeed = checkedValue ? -trackWidthPx : trackWidthPx;
		animationPosition = thumbX;
		new SwitchDelayedRunnable(this, (byte) 0)
				.run();
	}

	// Advances the running animation by one frame (about 16 ms) and stops it at either end.
	void advanceAnimation() {
		animationPosition += animationSpeed * 16.0F / 1000.0F;
		if (animationPosition <= checkedX) {
			animating = false;
			animationPosition = checkedX;
			// The end position is snapped exactly so the thumb never passes the track end, and the
			// reached state is handed on after a 10 ms delay.
			scheduleAnimation(true);
		} else if (animationPosition >= uncheckedX) {
			animating = false;
			animationPosition = uncheckedX;
			scheduleAnimation(false);
		}
		thumbX = animationPosition;
		thumbDrawX = computeDrawX(thumbX);
		invalidate();
	}
}
