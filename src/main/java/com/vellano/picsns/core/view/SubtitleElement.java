/*
 * Text sticker that measures its text once at construction and stores the padded size as its
 * frame. It draws the text through a cached TextBubbleRenderer anchored to that frame and keeps
 * its own stacking value. toJson exports the frame scaled to the same 640-wide or 960-high
 * reference canvas that BubbleElement uses.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.TextUtil;
import com.vellano.picsns.view.po.edit.LabelEditData;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubtitleElement extends StickerBase
{

    public SubtitleElement(Context context, String text, LabelEditData editData)
    {
        super(context);
        colorStyle = editData.colorStyle;
        setHandles(true, false);
        setIcons(2130837779, 2130837780);
        this.text = text;
        // Style codes 1 to 4 select fixed colours. Any other code, including 0, falls back to the
        // last colour.
        int i = colorStyle;
        if(i == 1)
            colorHex = "#FFA500";
        else
        if(i == 2)
            colorHex = "#CD00CD";
        else
        if(i == 3)
            colorHex = "#A0522D";
        else
        if(i == 4)
            colorHex = "#6E8B3D";
        else
            colorHex = "#8DEEEE";
        textPaint = new TextPaint();
        textPaint.setAlpha(opacity);
        textPaint.setAntiAlias(true);
        // Without a context the paint keeps its default text size, and that size then determines
        // the measured frame.
        if(this.context != null)
            textPaint.setTextSize(ScreenUtil.spToPx(this.context, 15F));
        // If the colour string fails to parse, the paint falls back to white.
        try
        {
            textPaint.setColor(Color.parseColor(colorHex));
        }
        catch(Exception exception)
        {
            textPaint.setColor(Color.parseColor("#ffffff"));
        }
        textBounds = new RectF();
        fallbackFrame = new RectF();
        if(textBounds != null && fallbackFrame != null)
        {
            RectF rectf3;
            if(textPaint == null)
            {
                rectf3 = new RectF();
            } else
            {
                // text must not be null here, since its length is read.
                float textWidth = textPaint.measureText((CharSequence)text, 0, text.length());
                android.graphics.Paint.FontMetrics fontmetrics = textPaint.getFontMetrics();
                // Height is the font's descent minus ascent, rounded up. An ascent of -14.2 and a
                // descent of 3.5 give 18.
                float textHeight = Double.valueOf(Math.ceil(fontmetrics.descent - fontmetrics.ascent)).floatValue();
                rectf3 = new RectF(0.0F, 0.0F, textWidth, textHeight);
            }
            textBounds.set(rectf3);
            // textPadding is a non-null constant, so the padded branch always runs.
            if(textPadding == null)
            {
                fallbackFrame.set(textBounds);
            } else
            {
                float padLeft = ScreenUtil.dpToPx(context, textPadding.left);
                float padTop = ScreenUtil.dpToPx(context, textPadding.top);
                float padRight = ScreenUtil.dpToPx(context, textPadding.right);
                float padBottom = ScreenUtil.dpToPx(context, textPadding.bottom);
                // The text box is shifted by the left and top pads, and the frame grows by the
                // right and bottom ones. If each pad converts to 4px, a 60x18 text box becomes
                // (4,4,64,22) and the frame (0,0,68,26).
                textBounds.offset(padLeft, padTop);
                fallbackFrame.set(0.0F, 0.0F, textBounds.right + padRight, textBounds.bottom + padBottom);
            }
        }
    }

    @Override
    public final int getState()
    {
        return zOrder;
    }

    @Override
    public final void draw(Context context, Canvas canvas)
    {
        drawExtra(context, canvas, fallbackFrame);
    }

    @Override
    public final void drawExtra(Context context, Canvas canvas, RectF rectf)
    {
        // Nothing is drawn for empty text or a null rect. The renderer is built from the first
        // rect it sees and then re-anchored on each call.
        if(!TextUtils.isEmpty(text) && rectf != null)
        {
            int i = canvas.getSaveCount();
            canvas.save();
            applyRotation(canvas, false, rectf);
            if(textRenderer == null)
                textRenderer = TextBubbleRenderer.create(this.context, rectf, textBounds, text);
            textRenderer.setFlipped(flipped);
            if(textRenderer != null)
            {
                textRenderer.setAnchorRect(rectf);
                textRenderer.draw(canvas);
            }
            canvas.restore();
            // Unlike the bubble, the selection frame is drawn on every call here, after the text's
            // save block is popped.
            drawSelectionFrame(context, canvas);
            canvas.restoreToCount(i);
        }
    }

    @Override
    public final void moveBy(float dx, float dy)
    {
        // The cached renderer is kept here, and each draw re-anchors it through setAnchorRect.
        super.moveBy(dx, dy);
    }

    @Override
    public final void setState(int i)
    {
        zOrder = i;
    }

    @Override
    public final boolean isTouchedBy(View view)
    {
        return false;
    }

    @Override
    public final JSONObject toJson(Context context, int canvasWidth, int canvasHeight, int layer, long postId)
    {
        RectF rectf = fallbackFrame;
        saveToFile(context, layer, postId, "Subtitle_%1$s.png");
        JSONObject jsonobject = new JSONObject();
        try
        {
            rectf = new RectF(fallbackFrame);
            float f;
            // Same scaling as the bubble: 1280x720 scales by 0.5, and 720x1440 by 960/1440, about
            // 0.667.
            if(canvasWidth >= canvasHeight)
                f = 640F / (float)canvasWidth;
            else
                f = 960F / (float)canvasHeight;
            rectf.set(rectf.left * f, rectf.top * f, rectf.right * f, rectf.bottom * f);
            // The frame is written under TextRect. ZOrder comes from index, and angle and flips
            // are always zero.
            jsonobject.put("TextRect", TextUtil.formatRect(rectf));
            jsonobject.put("Angle", 0);
            jsonobject.put("Scale", TextUtil.formatPoint(scale));
            jsonobject.put("InZipPath", filePath);
            jsonobject.put("ZOrder", index);
            jsonobject.put("FlipX", 0);
            jsonobject.put("FlipY", 0);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            // Returns null when any put fails.
            jsonobject = null;
        }
        return jsonobject;
    }

    private int colorStyle;
    private TextPaint textPaint;
    private RectF textBounds;
    private TextBubbleRenderer textRenderer;
    private int zOrder;
    /**
     * Padding in dp on each side of the measured text.
     */
    private static final RectF textPadding = new RectF(2.0F, 2.0F, 2.0F, 2.0F);

}
