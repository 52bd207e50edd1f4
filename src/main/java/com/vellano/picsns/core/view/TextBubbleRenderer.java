/*
 * Draws a text string, optionally preceded by an icon, inside a text area placed relative to an
 * anchor rectangle. create returns null for missing inputs. The EllipsizedLayout is built lazily
 * on the first draw and reused afterwards, so later only the anchor and a horizontal flip move the
 * text. setIcon and dispose change the layout's width or line limit only if they are called before
 * that first draw.
 */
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

public final class TextBubbleRenderer
{

    private TextBubbleRenderer(Context context, RectF anchor, RectF textArea, CharSequence text, android.text.Layout.Alignment alignment)
    {
        this(context, anchor, textArea, text, defaultPaint(context), alignment);
    }

    private TextBubbleRenderer(Context context, RectF anchor, RectF textArea, CharSequence text, TextPaint paint, android.text.Layout.Alignment alignment)
    {
        this.context = context;
        // Both rectangles are copied, so later changes to the caller's objects do not move the
        // text.
        this.textArea = new RectF(textArea);
        this.anchor = new RectF(anchor);
        drawRect = new RectF();
        this.paint = paint;
        this.text = text;
        layout = null;
        square = false;
        align = alignment;
        flipped = false;
        iconRef = 0;
        iconWidth = 0.0F;
        iconHeight = 0.0F;
    }

    public static TextBubbleRenderer create(Context context, RectF anchor, RectF textArea, CharSequence text)
    {
        return createWithPaint(context, anchor, textArea, text, null, android.text.Layout.Alignment.ALIGN_NORMAL);
    }

    public static TextBubbleRenderer createWithPaint(Context context, RectF anchor, RectF textArea, CharSequence text, TextPaint paint, android.text.Layout.Alignment alignment)
    {
        // A missing anchor, text area or text yields null, which callers must check.
        if(anchor == null || textArea == null || text == null)
            return null;
        if(paint == null)
            return new TextBubbleRenderer(context, anchor, textArea, text, alignment);
        else
            return new TextBubbleRenderer(context, anchor, textArea, text, paint, alignment);
    }

    public final void draw(Canvas canvas)
    {
        int i = canvas.getSaveCount();
        if(layout == null)
        {
            drawRect.set(textArea);
            // An icon reserves its width plus 2dp on the left of the text area.
            if(iconRef != 0)
                drawRect.left += iconWidth + ScreenUtil.dpToPx(context, 2.0F);
            layout = EllipsizedLayout.create(drawRect, text, paint, square, align);
        }
        if(layout != null)
        {
            canvas.save();
            // Translations stack: first the anchor origin, then the text-area origin for the icon
            // only. The inner restore pops the second, so the text is placed by drawRect instead.
            canvas.translate(anchor.left, anchor.top);
            canvas.save();
            canvas.translate(textArea.left, textArea.top);
            if(iconRef != 0)
            {
                // The icon is centred vertically: a 40px-high area with a 20px icon spans 10 to
                // 30.
                float f = (textArea.height() - iconHeight) / 2.0F;
                drawRect.set(0.0F, f, iconWidth, iconHeight + f);
                Bitmap bitmap = ResourceBitmaps.getBitmap(context, iconRef);
                if(BitmapUtils.isValidBitmap(bitmap))
                    canvas.drawBitmap(bitmap, null, drawRect, paint);
            }
            canvas.restore();
            // The icon step overwrote drawRect, so the text area is recomputed before use.
            drawRect.set(textArea);
            if(iconRef != 0)
                drawRect.left += iconWidth + ScreenUtil.dpToPx(context, 2.0F);
            paint.setStyle(android.graphics.Paint.Style.FILL);
            // The layout is shifted to match the alignment. Any other alignment leaves it at the
            // anchor origin.
            if(align == android.text.Layout.Alignment.ALIGN_CENTER)
                canvas.translate(drawRect.centerX(), drawRect.top);
            else
            if(align == android.text.Layout.Alignment.ALIGN_NORMAL)
                canvas.translate(drawRect.left, drawRect.top);
            else
            if(align == android.text.Layout.Alignment.ALIGN_OPPOSITE)
                canvas.translate(drawRect.right, drawRect.top);
            layout.draw(canvas);
            canvas.restore();
        }
        canvas.restoreToCount(i);
    }

    public final void setAnchorRect(RectF rectf)
    {
        if(rectf != null)
            anchor = new RectF(rectf);
    }

    public final void setFlipped(boolean flipped)
    {
        if(anchor != null && textArea != null && this.flipped != flipped)
        {
            // Mirrors the area across the anchor width only when the flag changes. With anchor
            // width 200, 20..80 moves to 120..180, and flipping back returns it to 20..80.
            textArea.offsetTo(anchor.width() - textArea.right, textArea.top);
            this.flipped = flipped;
        }
    }

    /**
     * Sets the one-line flag, which takes effect only if the layout has not been built yet.
     */
    public final void dispose()
    {
        square = true;
    }

    public static TextPaint defaultPaint(Context context1)
    {
        float f;
        // Without a context the size falls back to 50px; otherwise it is 15sp converted to pixels.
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

    public final void setIcon(int resId, float width, float height)
    {
        // A resource id of 0 means no icon. Width and height are used as given when sizing the
        // icon and its reserved space.
        iconRef = resId;
        iconWidth = width;
        iconHeight = height;
    }

    private TextPaint paint;
    private RectF textArea;
    private int iconRef;
    private float iconWidth;
    private float iconHeight;
    private Layout.Alignment align;
    private RectF anchor;
    private RectF drawRect;
    private Context context;
    private CharSequence text;
    private EllipsizedLayout layout;
    private boolean square;
    private boolean flipped;
}
