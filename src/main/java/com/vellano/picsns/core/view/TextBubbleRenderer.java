package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextPaint;

import com.vellano.picsns.core.cache.ResourceBitmaps;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.ScreenUtil;

/**
 * Draws text, with an optional leading icon, inside a text area placed relative to an anchor
 * rectangle.
 */
public final class TextBubbleRenderer
{

    private TextBubbleRenderer(Context context, RectF rectf, RectF rectf1, CharSequence charsequence, android.text.Layout.Alignment alignment)
    {
        this(context, rectf, rectf1, charsequence, defaultPaint(context), alignment);
    }

    /**
     * The first rectangle is the anchor and the second is the text area. Both are copied, so later
     * changes by the caller have no effect.
     */
    private TextBubbleRenderer(Context context, RectF rectf, RectF rectf1, CharSequence charsequence, TextPaint textpaint, android.text.Layout.Alignment alignment)
    {
        this.context = context;
        bounds = new RectF(rectf1);
        bounds1 = new RectF(rectf);
        bounds2 = new RectF();
        paint = textpaint;
        text = charsequence;
        layout = null;
        square = false;
        align = alignment;
        flipped = false;
        iconRef = 0;
        iconWidth = 0.0F;
        iconHeight = 0.0F;
    }

    public static TextBubbleRenderer create(Context context, RectF rectf, RectF rectf1, CharSequence charsequence)
    {
        return createWithPaint(context, rectf, rectf1, charsequence, null, android.text.Layout.Alignment.ALIGN_NORMAL);
    }

    public static TextBubbleRenderer createWithPaint(Context context, RectF rectf, RectF rectf1, CharSequence charsequence, TextPaint textpaint, android.text.Layout.Alignment alignment)
    {
        // Returns null if either rectangle or the text is null; a null paint means the default
        // paint.
        if(rectf == null || rectf1 == null || charsequence == null)
            return null;
        if(textpaint == null)
            return new TextBubbleRenderer(context, rectf, rectf1, charsequence, alignment);
        else
            return new TextBubbleRenderer(context, rectf, rectf1, charsequence, textpaint, alignment);
    }

    public final void draw(Canvas canvas)
    {
        int i = canvas.getSaveCount();
        // The layout is built only on the first draw. Its width leaves out the icon plus a 2 dp
        // gap, so later text or icon changes don't relayout.
        if(layout == null)
        {
            bounds2.set(bounds);
            if(iconRef != 0)
                bounds2.left += iconWidth + ScreenUtil.dpToPx(context, 2.0F);
            layout = EllipsizedLayout.create(bounds2, text, paint, square, align);
        }
        if(layout != null)
        {
            // Translates to the anchor, then to the text area, and centers the icon vertically: an
            // area 40 high with a 24 high icon puts the icon top at 8.
            canvas.save();
            canvas.translate(bounds1.left, bounds1.top);
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            if(iconRef != 0)
            {
                float f = (bounds.height() - iconHeight) / 2.0F;
                bounds2.set(0.0F, f, iconWidth, iconHeight + f);
                Bitmap bitmap = ResourceBitmaps.getBitmap(context, iconRef);
                if(BitmapUtils.isValidBitmap(bitmap))
                    canvas.drawBitmap(bitmap, null, bounds2, paint);
            }
            canvas.restore();
            bounds2.set(bounds);
            if(iconRef != 0)
                bounds2.left += iconWidth + ScreenUtil.dpToPx(context, 2.0F);
            paint.setStyle(android.graphics.Paint.Style.STROKE);
            paint.setStyle(android.graphics.Paint.Style.FILL);
            // The origin follows the alignment: the area's center, left or right edge. Any other
            // value leaves the origin at the anchor.
            if(align == android.text.Layout.Alignment.ALIGN_CENTER)
                canvas.translate(bounds2.centerX(), bounds2.top);
            else
            if(align == android.text.Layout.Alignment.ALIGN_NORMAL)
                canvas.translate(bounds2.left, bounds2.top);
            else
            if(align == android.text.Layout.Alignment.ALIGN_OPPOSITE)
                canvas.translate(bounds2.right, bounds2.top);
            layout.draw(canvas);
            canvas.restore();
        }
        // Returns to the save count from entry, so any extra saves above are undone.
        canvas.restoreToCount(i);
    }

    public final void setAnchorRect(RectF rectf)
    {
        if(rectf != null)
            bounds1 = new RectF(rectf);
    }

    /**
     * Mirrors the text area inside the anchor width, only on a state change. With an anchor 200
     * wide and an area from 20 to 60, the area moves to 140 to 180, and flipping back restores 20.
     */
    public final void setFlipped(boolean flag)
    {
        if(bounds1 != null && bounds != null && flipped != flag)
        {
            bounds.offsetTo(bounds1.width() - bounds.right, bounds.top);
            flipped = flag;
        }
    }

    public final void dispose()
    {
        square = true;
    }

    /**
     * Without a context the text size is 50 px; with one it is 15 sp in pixels.
     */
    public static TextPaint defaultPaint(Context context1)
    {
        float f;
        if(context1 == null)
            f = 50F;
        else
            f = ScreenUtil.spToPx(context1, 15F);
        return createPaint(f);
    }

    public static TextPaint createPaint(float f)
    {
        TextPaint textpaint = new TextPaint();
        textpaint.setAntiAlias(true);
        textpaint.setDither(true);
        textpaint.setColor(Color.parseColor("#ffffffff"));
        textpaint.setTextSize(f);
        textpaint.measureText("H");
        textpaint.setTextAlign(android.graphics.Paint.Align.CENTER);
        return textpaint;
    }

    /**
     * A zero reference means no icon. Any other value is looked up as a bitmap on every draw.
     */
    public final void setIcon(int i, float f, float f1)
    {
        iconRef = i;
        iconWidth = f;
        iconHeight = f1;
    }

    private TextPaint paint;
    private RectF bounds;
    private int iconRef;
    private float iconWidth;
    private float iconHeight;
    private Layout.Alignment align;
    private RectF bounds1;
    private RectF bounds2;
    private Context context;
    private CharSequence text;
    private EllipsizedLayout layout;
    private boolean square;
    private boolean flipped;
}
