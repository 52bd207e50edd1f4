/*
 * ImageView for a user avatar loaded through ImageLoader with high-quality options. When
 * badgeCount is non-zero it draws a filled circle with the count in the middle instead of the
 * image.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.util.PaintUtil;
import com.vellano.picsns.util.ScreenUtil;

/**
 * 重新定制的用户头像控件组件
 */
public class UserHeadCircleView extends ImageView {
	private int badgeCount;
	private Paint circlePaint, textPaint;

	public UserHeadCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {
		circlePaint = new Paint();
		circlePaint.setColor(Color.BLUE);
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.FILL);
		textPaint = new Paint();
		textPaint.setColor(Color.GRAY);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(ScreenUtil.spToPx(getContext(), 12));
	}

	public UserHeadCircleView(Context context) {
		super(context);
		initPaints();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only a count of 0 draws the image; any other value, negative included, draws the badge.
		if (badgeCount == 0) {
			super.onDraw(canvas);
		} else {
			String countText = String.valueOf(badgeCount);
			// The radius is half the width, so on a non-square view the circle fits the width, not
			// the height.
			canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2,
					this.getWidth() / 2, circlePaint);
			int textWidth = (int) textPaint.measureText(countText);
			int measureTextHeight = (int) PaintUtil.getTextHeight(textPaint);
			// Example: width 100 and text width 20 put the text at x 40; the baseline sits half
			// the text height below the centre, so the digits land roughly centred vertically.
			canvas.drawText(countText, (this.getWidth() - textWidth) / 2,
					this.getHeight() / 2 + measureTextHeight / 2, textPaint);
		}
	}

	public final void loadAvatar(String photoUrl) {
		ImageLoader.getInstance().displayImage(photoUrl, this,
				DisplayOptions.getHighQualityOptions());
	}

}
