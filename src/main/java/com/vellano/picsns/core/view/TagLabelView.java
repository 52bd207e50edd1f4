/*
 * Draws a tag label: a balloon drawable sized to its text, the text and a type icon through a
 * TextBubbleRenderer, a selection frame, and for type 0 an origin dot whose look follows
 * animationProgress. The three-argument constructor reads style values through loadStyleResources,
 * then get sets the text and clears textRenderer. layoutText rebuilds the renderer lazily on the
 * next draw or setPosition and moves frame so the balloon ends balloonOffset short of the node.
 * setSelected starts a repeating 0-to-3 animator that feeds setProgress, and toJson writes
 * position, padding, type and text scaled to the image size.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.core.cache.CacheValue;
import com.vellano.picsns.core.cache.ReferenceCache;
import com.vellano.picsns.core.cache.ResourceBitmaps;
import com.vellano.picsns.core.cache.bitmap.BitmapValue;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.ImageScaleUtil;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.PaintUtil;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.TagBackgroundHelper;
import com.vellano.picsns.util.TextUtil;
import com.vellano.picsns.view.po.edit.LabelEditData;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.InputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tag label sticker: a balloon background with text and a type icon, plus, for type 0, an
 * origin dot beside the balloon that pulses and ripples while the animator runs.
 */
public final class TagLabelView extends StickerBase { 
	public float selectPadding; // 选中边框相对气球的扩充空间
	public float balloonOffset; // 原点离气球边缘的距离
	public float nodeYRate; // 原点在气球区域的高度百分比
	public RectF textPaddingRect; // 背景九宫格坐标
	private AccelerateInterpolator accelInterpolator = new AccelerateInterpolator(); // 原点动画的加速插值
	private LinearInterpolator linearInterpolator = new LinearInterpolator(); // 线性插值
	private int ringWidth; // 外环粗细(px)
	private int dotRadius; // 内圈半径(px)
	private int rippleRadius; // 涟漪半径(px)
	private float animationProgress; // 原点动画进度
    private TextBubbleRenderer textRenderer;
	/**
	 * Static, so all labels share whichever drawable loadStyleResources loaded last; drawBitmap
	 * paints it rather than the decoded bitmap.
	 */
	private static Drawable placeholderDrawable; // 气球背景图
	/**
	 * Selection state: 0 skips drawSelectionFrame, any other value draws it.
	 */
	private int state;

	/**
	 * 气球样式
	 */
	public int balloonStyle;
	/**
	 * When set, this point times positionScale replaces the node point derived from frame in
	 * layoutText and drawExtra; toJson still uses frame.
	 */
	public PointF nodePosition;
	public float positionScale;
	private int dotColor; // 原点颜色(白)
	private int shadowColor; // 原点阴影及扩散颜色(黑)
	private ValueAnimator rippleAnimator; // 原点扩散动画
	private long lastDrawTime; // 最近一次绘制的时间戳
	/**
	 * Set by get for empty text; getName, isEditing and toJson then treat the text as empty.
	 */
	public boolean isPlaceholderText;
	/**
	 * One paint serves every dot circle; drawExtra sets color, alpha and style before each circle
	 * and restores FILL after the stroked shadow.
	 */
	private Paint dotPaint;

	/**
	 * Sets up only frame and the dot paint values; type, text and the loadStyleResources values
	 * keep their defaults.
	 */
	public TagLabelView(Context context) {
		super(context);
		frame = new RectF();
		initPaints();
	}

	/**
	 * Order matters: type must be set before get(draft), which picks the placeholder by type.
	 * loadStyleResources must run before the first layoutText, which reads textPaddingRect,
	 * nodeYRate and balloonOffset.
	 */
	public TagLabelView(Context context, String draft, LabelEditData bean) {
		super(context);
		this.type = bean.type; // 读取标签类型
		setHandles(false, true);
		setIcons(R.drawable.ic_rotate, R.drawable.ic_flip_vertical); // 设置把手的icon
		loadStyleResources(); // 载入关于样式的资源
		frame = new RectF();
		initPaints();
		get(draft);
	}

	private void initPaints() {
		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setDither(true);

		// 原点绘制相关
		dotColor = Color.parseColor("#FFFFFF");
		shadowColor = Color.parseColor("#000000");
		dotRadius = ScreenUtil.dpToPx(context, 2f);
		ringWidth = ScreenUtil.dpToPx(context, 1f);
		rippleRadius = ScreenUtil.dpToPx(context, 8f);
	}
	
	@Override
	public int getState() {
		return state;
	}
	
	/**
	 * Decodes the raw resource resId afresh on each call and stores it in ReferenceCache under
	 * resId as a string; returns null when resId is not positive or decoding fails.
	 */
	@Override
    public Bitmap loadBitmap(Context context) {
		Bitmap bitmap = null;
		ReferenceCache.getInstance().get(String.valueOf(resId));
		Bitmap decoded = null;
		String key = "";
		if (resId > 0) {
			try {
				InputStream in = context.getResources().openRawResource(resId);
				try {
					decoded = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			key = String.valueOf(resId);
		}

		if (decoded != null) {
			CacheValue cache = new BitmapValue(key, decoded);
			ReferenceCache.getInstance().put(cache);
			bitmap = (Bitmap) cache.getValue();
		}

		return bitmap;
	}
	
	@Override
	public void draw(Context context, Canvas canvas) {
		drawExtra(context, canvas, frame); // 画文字底图
	}

	@Override
	public void drawExtra(Context context, Canvas canvas, RectF dst) {
		// Stamped before the enabled and text checks, so even a skipped draw keeps setProgress
		// from cancelling the animator.
		lastDrawTime = System.currentTimeMillis();
		if (enabled && text != null && dst != null) { 
			// 渲染文字气球
			layoutText();
			
			// Only the bitmap's validity is checked here; the balloon itself is painted from
			// placeholderDrawable.
			Bitmap balloon = loadBitmap(context);
			if (BitmapUtils.isValidBitmap(balloon)) { //如果是有效的bitmap，则绘制
				// The saved count lets restoreToCount below undo any save left behind, including
				// by drawSelectionFrame. Balloon and text get separate save/restore pairs because applyRotation
				// takes a different flag for each.
				int count = canvas.getSaveCount();
				/* 画文字的气球,旋转 */
				canvas.save();
					applyRotation(canvas, true, dst);
					drawBitmap(canvas, balloon, dst);
				canvas.restore();

				/* text画气球上，旋转 */
				canvas.save();
					applyRotation(canvas, false, dst);
					if(  textRenderer != null ) {
						textRenderer.setAnchorRect(dst);
						textRenderer.draw(canvas);
					}
				canvas.restore();

				drawSelectionFrame(context, canvas); // 画选中边框

				/* 画原点 */
				if (type == 0) {
					float progress = animationProgress;
					float originX,
					originY;
					// Without nodePosition the node sits balloonOffset outside the balloon's left
					// edge when flipped and its right edge otherwise, at nodeYRate of its height;
					// layoutText uses the same rule.
					if( null == nodePosition ) {
						originX = flipped ? frame.left - balloonOffset : frame.right + balloonOffset;
						originY = frame.top + frame.height() * nodeYRate;
					} else {
						originX = nodePosition.x * positionScale; 
						originY = nodePosition.y * positionScale;
					}
					
                    float progress2 = 0;
					// The first unit of progress pulses the white dot: the accelerated value rises
					// over 0.85 and falls over the last 0.15; e.g. 0.5 gives 0.25 / 0.85 ≈ 0.29 of
					// ringWidth, and 0.95 gives (1 − 0.9025) / 0.15 = 0.65.
					if (progress <= 1) { // 透明度叠加
						progress2 = accelerateInterpolator(progress);
						if (progress2 > 0.85f)
							progress2 = (1 - progress2) / 0.15f;
						else
							progress2 = progress2 / 0.85f;

						/* 画原点 一圈白环 */
						dotPaint.setColor(dotColor);
						float radius = dotRadius;
						canvas.drawCircle(originX, originY, radius +  ringWidth * progress2, dotPaint);

						/* 画原点 阴影 黑色半透明*/
						dotPaint.setColor(shadowColor);
						// The shadow is a stroked ring at alpha 50, one pixel wider than the white
						// dot.
						dotPaint.setAlpha(50);
						dotPaint.setStyle(Paint.Style.STROKE);
						radius = dotRadius;
						canvas.drawCircle(originX, originY, radius + 1 + progress2 * ringWidth, dotPaint);

						dotPaint.setStyle(Paint.Style.FILL); // 恢复画笔填充类型
					}  else if (progress <= 3) {

						/* radius放大缩小动画 */
                        // 圆心不动, alpah叠加
                        progress = (float)(progress - Math.floor(progress));
                        // Only the fractional part counts, so 1–2 and 2–3 each play one ripple;
                        // e.g. 2.5 gives 0.5, accelerated to 0.25, an alpha of 191 and a radius a
                        // quarter of the way from dotRadius to rippleRadius.
                        float progress3 = accelerateInterpolator(progress);

                        /* 画原点 扩散*/
                        dotPaint.setColor(shadowColor);
                        dotPaint.setAlpha((int) (255 * (1 - progress3)));
                        float radius = dotRadius;
                        canvas.drawCircle(originX, originY, radius + progress3 * (rippleRadius - dotRadius), dotPaint);

                        /* 画原点 */
                        dotPaint.setColor(dotColor);
                        radius = dotRadius;
                        canvas.drawCircle(originX, originY, radius, dotPaint);
					}
				}

				canvas.restoreToCount(count); // 恢复画布
				notifyChanged();
			}
		}
	}
	
	/**
	 * 把0-1的线性插值转换成加速插值
	 */
	private float accelerateInterpolator(float a)
	{
		// With the default factor this returns a times a; e.g. 0.5 gives 0.25.
		return accelInterpolator.getInterpolation( a );
	}

	@Override
    public void drawSelectionFrame(Context context, Canvas canvas) {
		if (state == 0 || null == frame)
			return;
		// 画边框
		int count = canvas.getSaveCount();
		// The rect is widened on the node side by balloonOffset plus selectPadding, so the frame
		// also encloses the dot; hitHandle tests the same rect.
		scratchRect.set(frame);
		if (flipped) {
			scratchRect.left -= (balloonOffset + selectPadding);
		} else {
			scratchRect.right += (balloonOffset + selectPadding);
		}
		drawFrame(context, canvas, scratchRect);

		canvas.restoreToCount(count);
	}
	
	@Override
    public void drawBitmap(Canvas canvas, Bitmap bitmap, RectF dst) {
		Drawable img = placeholderDrawable;
		img.setBounds((int) dst.left, (int) dst.top, (int) dst.right,
				(int) dst.bottom);
		img.draw(canvas);
	}

	@Override
    public void notifyChanged() {
		// Change notifications are forwarded only for type 0, the type that draws the
		// animated dot.
		if(  type == 0 )
		{
			super.notifyChanged();
		}
	}
	
	@Override
	public void get(String newText) {
		// Types other than 0, 1 and 2 keep their previous text while still being marked as
		// placeholder.
		if (TextUtils.isEmpty(newText)) { // 文字为空时使用默认提示文字
			if (type == 0)
				text = "\u6807\u8bb0\u4e00\u4e0b";
			else if (type == 1) 
				text = "\u6807\u8bb0\u4e00\u4e0b\u56fe\u4e0a\u7684\u4eba\u7269";
			else if (type == 2)
				text = "\u6807\u8bb0\u56fe\u4e0a\u7684\u5730\u70b9";

			isPlaceholderText = true;
		} else {
			text = newText;
			isPlaceholderText = false;
		}
		textRenderer=null; // 强制重新LayoutText
	} 

	@Override
	public String getName() {
		return isPlaceholderText ? "" : super.getName();
	}
	
	/**
	 * Builds the renderer only when none exists. It sizes text to the balloon's line height,
	 * measures width including the icon, and places frame so that the balloon ends
	 * balloonOffset before the node.
	 */
	private void layoutText() {
		if (context != null && textRenderer == null) {
			//气球bitmap
			Bitmap balloon = loadBitmap(context);
			if (BitmapUtils.isValidBitmap(balloon)) {
				//气球高度变换部分
				int styleIndex = TagBackgroundHelper.clampToUnit(balloonStyle);
				// The string array with this id holds line heights in dp, picked by the clamped
				// style modulo its length; a negative entry uses the balloon bitmap's own height.
				String[] lineHeights = context.getResources().getStringArray(2131427338);
				float lineHeightDp = Float.valueOf(lineHeights[styleIndex % lineHeights.length]);
				int baLineHeight;
				if (lineHeightDp < 0) {
					baLineHeight = -1;
				} else {
					baLineHeight = ScreenUtil.dpToPx(context, lineHeightDp);
				}
				if( -1 == baLineHeight ) {
					baLineHeight = balloon.getHeight();
				}
				// scale is the balloon width over 640, e.g. 0.5 for a 320-px bitmap, and the
				// second factor is line height over bitmap height.
				float scale = balloon.getWidth() * 1f / 640;
				RectF textRectOfcancasBalloon = scaleRect(textPaddingRect, scale, true);
				//气球rect
				textRectOfcancasBalloon = scaleRect(textRectOfcancasBalloon, baLineHeight * 1f / balloon.getHeight(), false);
				//气球高度减去文字区域的上下边距，得到文字可用的高度
				float heightDis = baLineHeight - textRectOfcancasBalloon.top - textRectOfcancasBalloon.bottom;
				float textSize = -1f;
				//获得最终字体的大小
				Context context = this.context;
				// 二分查找合适的字号
				float min = 0f;  //取0像素
				float max = 200f; //取200像素
				Paint paint = TextBubbleRenderer.defaultPaint(context);
				// Bisects the size between 0 and 200 px until the text height is at most 1 px
				// below heightDis; a too-tall size lowers max and a too-short one raises min.
				while (min < max) 
				{
					final float mid = (min + max) / 2f;
					// Set the paint for that size.
					paint.setTextSize(mid);
					float textHeight = PaintUtil.getTextHeight(paint);
					if (heightDis - textHeight <= 1 && heightDis - textHeight >= 0) { //偏差是1像素内，取值成功
						textSize = mid;
						break;
					} else if (heightDis < textHeight) {
						max = mid;
						continue;
					} else {
						min = mid;
						continue;
					}
				}
				float textWidth = 0;
				float dx = 0;
				TextPaint textPaint = TextBubbleRenderer.createPaint(textSize);
				// Width is the measured text plus the left and right padding.
				textWidth = textPaint.measureText(text) + textRectOfcancasBalloon.left + textRectOfcancasBalloon.right;
				//图标
				int icon = -1;
				// Types 1 and 2 have their own icons; type 0 and any other type use the online
				// icon.
				if (type == 1) {
					icon = R.drawable.ic_face_white;
				} else if (type == 2) {
					icon = R.drawable.ic_place_white;
				}  else {
					icon = R.drawable.ic_online_white;
				}
				Bitmap cachedIcon = ResourceBitmaps.getBitmap(context,icon);
				float iconWidth;
				float iconHeight;
				if (BitmapUtils.isValidBitmap(cachedIcon)) {
					// Icon height is capped at the text height and width keeps the aspect ratio;
					// e.g. a 48×48 icon with heightDis 30 adds 30 px plus the 2 dp gap.
					iconHeight = Math.min(heightDis, cachedIcon.getHeight());
					iconWidth = cachedIcon.getWidth() * iconHeight / cachedIcon.getHeight();
					textWidth += ScreenUtil.dpToPx(context, 2f) + iconWidth;
				} else {
					iconWidth = 0;
					iconHeight = 0;
				}
				float nodeX=0;
				float nodeY=0;
				// With frame still all zero and no flip, the node is (balloonOffset, 0), so the
				// balloon's right edge lands at x 0 and its top at −baLineHeight × nodeYRate.
				if( null == nodePosition ){
					nodeX = flipped ? frame.left - balloonOffset : frame.right + balloonOffset;
					nodeY = frame.top + frame.height() * nodeYRate;
				} else {
					nodeX = nodePosition.x * positionScale; 
					nodeY = nodePosition.y * positionScale;
				}

				RectF position = null;  
				{
					dx = nodeX;
					dx-= flipped ? -balloonOffset : balloonOffset;
					float left, right, top, bottom;
					// Top and bottom split the line height around the node at nodeYRate, so the
					// node lies at that fraction of the balloon's height.
					top = nodeY - baLineHeight * nodeYRate;
					bottom = nodeY + baLineHeight * (1 - nodeYRate);  
					left = flipped ? dx: dx - textWidth;
					right = flipped ? dx + textWidth : dx; 
					frame.set( left, top, right, bottom );
					// position is frame shrunk by the scaled padding on each side.
					left = frame.left + textRectOfcancasBalloon.left;
					right = frame.right - textRectOfcancasBalloon.right;
					top = frame.top + textRectOfcancasBalloon.top;
					bottom = frame.bottom - textRectOfcancasBalloon.bottom;
					position = new RectF( left, top, right, bottom );
				}
				// offsetTo makes position relative to frame's top-left corner, starting at the
				// padding offset.
				position.offsetTo(textRectOfcancasBalloon.left, textRectOfcancasBalloon.top);
				textRenderer = TextBubbleRenderer.createWithPaint(context, frame, position, text, textPaint,
						Layout.Alignment.ALIGN_CENTER);
				
				textRenderer.dispose();
				textRenderer.setIcon(icon, iconWidth, iconHeight);
				textRenderer.setFlipped(flipped);
			}
		}
		
	}
	
	@Override
    public void setState(int newstate) {
		state = newstate;
	}

	@Override
    public void reset() {
		super.reset();
		// textRenderer exists only after layoutText has run since the last text change; when
		// missing, layoutText applies the flip on rebuild.
		if (textRenderer != null) {
			textRenderer.setFlipped(flipped);
		}
	}

	@Override
    public boolean supportsType(int type) {
		// Always reports false; type 6 also resets the label as a side effect.
		if (type == 6) {
			reset();
		}
		return false;
	}

	@Override
    public boolean isTouchedBy(View view) {
		// Opens the detail of a new Tag named by the current text, with id 0 and not followed,
		// then logs event 1009100 with source gz from PoMainActivity and tp elsewhere.
		Tag tag = new Tag();
		tag.setId(0);
		tag.setName(text);
		tag.setFollowed(false);
		IntentHelper.startTagDetail(view.getContext(), tag);
		String src = "";
		if (view.getContext() instanceof PoMainActivity) {
			src = "gz";
		} else {
			src = "tp";
		}
		HiAnalytics.submitEvent(view.getContext(), "1009100", src);
		return true;
	}

	@Override
    public void setPosition(int w, int h) {
		super.setPosition(w, h);
		layoutText();
		// layoutText runs first because it sets frame from the text. The label is then centred
		// horizontally at one third of the height.
		setPosition((w - getFrameWidth()) / 2.0f, (h - getFrameHeight()) / 3.0f);
	}

	@Override
    public int getInstance() {
		return index;
	}

	@Override
    public JSONObject toJson(Context context, int w, int h, int index, long timeid) {
		RectF src = new RectF(frame);
		// The label is saved to a file named from index and timeid before the JSON is built; any
		// JSONException makes the method return null.
		String path = saveToFile(context,index, timeid, "Tag_%1$s.png");

		JSONObject ret = new JSONObject();
		try {
			// 归一化比例
			float fs = 1.0f / ImageScaleUtil.calcScale(w, h);

			// 取气球原点坐标
			float cx = flipped ? src.left : src.right;
			float cy = src.top + src.height() * nodeYRate;
			PointF pos = new PointF(cx * fs, cy * fs);

			ret.put("ZOrder", index);
			ret.put("FlipY", false );
			// Locale.US keeps the number format independent of the device locale, and %.0f rounds
			// to whole numbers.
			ret.put("Label_Position", String.format(Locale.US, "{%1$.0f,%2$.0f}", pos.x, pos.y));
			ret.put("Scale", TextUtil.formatPoint( this.scale ));
			ret.put("Label_BackgroundPadding", null == textPaddingRect ? "" : String.format("{%s,%s,%s,%s}", textPaddingRect.left, textPaddingRect.top, textPaddingRect.right, textPaddingRect.bottom));
			ret.put("Label_EffectNodeYRate", nodeYRate );
			ret.put("LabelType", type);
			ret.put("Angle", 0);
			ret.put("Color", "#FFFFFF");
			ret.put("FlipX", flipped);
			ret.put("Alpha", 255);
			ret.put("Text", isPlaceholderText ? "" : text );
			ret.put("InZipPath", path );
			ret.put("Label_Version", 1 );
		} catch (JSONException e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	@Override
	protected void setScratchRect(RectF rect) {
		super.setScratchRect(rect);
		// The hit area grows by 10 dp on each side, or by 20 px when there is no context.
		if( context != null )
			scratchRect.inset( -ScreenUtil.dpToPx( context, 10f), -ScreenUtil.dpToPx( context, 10f)); 
		else
			scratchRect.inset( -20, -20);
	}
	
	/**
	 * Whether the label shows the default placeholder text.
	 */
	@Override
	public boolean isEditing() {
		return isPlaceholderText;
	}
	
	/* Animation fields */

	/**
	 * 原点扩散动画进度
	 */
	public void setProgress(float progress) {
		animationProgress = progress;
		// Each animator update checks the last draw; after 200 ms without drawExtra the animator
		// is cancelled.
		if(System.currentTimeMillis() - lastDrawTime >= 200) {
			onRelease();
		} 
	}

	@Override
	public void setSelected(boolean value) {
		// While animating, a deselect leaves the animator running and a select restarts it; when
		// idle, either value starts a new one.
		if( isAnimating() ){
			if( !value )
			{
				return;
			} else {
				onRelease();
			}
		}

        // One cycle runs from 0 to 3 linearly over 2500 ms and repeats forever, so the pulse and
        // each of the two ripples last about 833 ms.
        rippleAnimator = ValueAnimator.ofFloat(0f, 3f);
		rippleAnimator.addUpdateListener( new TagAnimatorListener(this) );
		rippleAnimator.setDuration( 2500 );
		rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
		rippleAnimator.setInterpolator(linearInterpolator);
		rippleAnimator.start();
	}

	@Override
	public void onRelease() {
		if(isAnimating()) {
			rippleAnimator.cancel();
			rippleAnimator = null;
		}
	}

	@Override
	public boolean isAnimating() {
		return rippleAnimator != null && rippleAnimator.isRunning();
	}
	
	@Override
	public RectF getBounds() {
		return frame;
	}

	/**
	 * Uses the same widened rect as drawSelectionFrame; returns 0 without a frame.
	 */
	@Override
    public int hitHandle(float x, float y) {
		int ret = 0;
		if (null != frame) {
			scratchRect.set(frame);
			if (flipped) {
				scratchRect.left -= (balloonOffset + selectPadding);
			} else {
				scratchRect.right += (balloonOffset + selectPadding);
			}
			ret = hitTestHandle(scratchRect, x, y);
		}
		return ret;
	}

	/**
	 * 载入样式相关
	 */
	public void loadStyleResources() {
		// The style is fixed at 1; each array is indexed by clampToUnit(1) modulo its length, so a
		// shorter array still yields an entry.
		final int style = 1;
		balloonStyle = style;
		
		final int height = TagBackgroundHelper.clampToUnit(style);
		final String balloonHighAtBalloonstr = context.getResources().getStringArray(R.array.tag_balloon_y_rate_str)[height % context.getResources().getStringArray(R.array.tag_balloon_y_rate_str).length];
		nodeYRate = Float.valueOf(balloonHighAtBalloonstr);
		final int rectshit = TagBackgroundHelper.clampToUnit(style);
		final String balloonRect = context.getResources().getStringArray(R.array.tag_balloon_background_textrect_str)[rectshit % context.getResources().getStringArray(R.array.tag_balloon_background_textrect_str).length];
		// Padding is parsed as left, top, right, bottom in the 640-px balloon units that
		// layoutText scales from.
		textPaddingRect = TextUtil.parseRectLTRB(balloonRect);
		
		final int balDir = TagBackgroundHelper.clampToUnit(style);
		final String balBackgoundoffset = context.getResources().getStringArray(R.array.tag_balloon_background_offset_str)[balDir % context.getResources().getStringArray(R.array.tag_balloon_background_offset_str).length];
		float balOffset = Float.valueOf(balBackgoundoffset);
		// Offset and selection padding are stored in dp in the arrays and converted to px here.
		balloonOffset = ScreenUtil.dpToPx( context, balOffset );
		
		final int balScare = TagBackgroundHelper.clampToUnit(style);
		final String balDefpadding = context.getResources().getStringArray(R.array.tag_balloon_background_selected_padding_str)[balScare % context.getResources().getStringArray(R.array.tag_balloon_background_selected_padding_str).length];
		float selectPaddingDp = Float.valueOf(balDefpadding);
		selectPadding = ScreenUtil.dpToPx( context, selectPaddingDp );
		
		resId = TagBackgroundHelper.getTagBackgroundResId(context);
		placeholderDrawable = context.getResources().getDrawable(resId);
	}
}
