/*
 * Draws a TextView with 1dp border lines on chosen sides, drawn before the text. Only the bottom
 * and right sides can be switched on, through the three-argument constructor. A view made from XML
 * attributes keeps every flag false and borderWidth 0, so all its lines are drawn with color 0.
 */
package com.vellano.picsns.core.view.smiley.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vellano.picsns.util.ScreenUtil;

public class BorderTextView extends TextView {

	private BorderTextView(Context context) {
		super(context);
	}
	
	public BorderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
	}

	private boolean topBorder;
	private boolean bottomBorder;
	private boolean leftBorder;
	private boolean rightBorder;
	private Paint paint;
	private int borderWidth;
	private int borderColor;
	private Context context;
	
	public BorderTextView(Context context,boolean bottomBorder,boolean rightBorder){
		this(context);
		this.context=context;
		this.topBorder=false;
		this.bottomBorder=bottomBorder;
		this.leftBorder=false;
		this.rightBorder=rightBorder;
		borderWidth=ScreenUtil.dpToPx(this.context, 1.0f);
		borderColor=0xccbdbec3;
	    paint = new Paint();
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// A disabled side is still drawn, but with color 0, which is fully transparent.
		paint.setColor(topBorder?borderColor:0);
		canvas.drawLine(0, 0, this.getWidth(), 0, paint);//上
		paint.setColor(bottomBorder?borderColor:0);
		// Moving in by half the border width keeps the bottom and right lines inside the view's
		// edge.
		canvas.drawLine(0, this.getHeight()-borderWidth/2, this.getWidth(),  this.getHeight()-borderWidth/2, paint);//下
		paint.setColor(leftBorder?borderColor:0);
		canvas.drawLine(0, 0, 0,  this.getHeight(), paint);//左
		paint.setColor(rightBorder?borderColor:0);
		canvas.drawLine( this.getWidth()-borderWidth/2, 0, this.getWidth()-borderWidth/2,  this.getHeight(), paint);//右
		super.onDraw(canvas);
	}

}
