/*
 * Sticker that draws a bubble bitmap with text laid over it, keeps its own stacking value, and
 * exports its frame as JSON scaled to a fixed reference canvas. Drawing builds a
 * TextBubbleRenderer once and caches it. moveBy drops that cache, so the next draw rebuilds it
 * from the moved frame. toJson writes the image file first and then describes it.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.TextUtil;
import com.vellano.picsns.view.po.edit.LabelEditData;

import org.json.JSONException;
import org.json.JSONObject;

public final class BubbleElement extends StickerBase
{

    /**
     * Instance with no context, empty text and both handles on. This constructor sets neither
     * frame nor imageBounds.
     */
    public BubbleElement()
    {
        super(null);
        setHandles(true, true);
        text = "";
        setPosition(0.0F, 0.0F);
    }

    public BubbleElement(Context context, CharSequence charsequence, LabelEditData labeleditdata)
    {
        super(context);
        layer = labeleditdata.layer;
        setHandles(true, true);
        text = String.valueOf(charsequence);
        Bitmap bitmap = loadBitmap(context);
        if(BitmapUtils.isValidBitmap(bitmap))
        {
            // The frame starts at the origin with the bitmap's pixel size. The edit data's text
            // area is kept only when the bitmap is valid; otherwise both stay unset.
            frame = new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
            imageBounds = labeleditdata.textRect;
        }
        setPosition(0.0F, 0.0F);
    }

    @Override
    public final int getState()
    {
        return zOrder;
    }

    @Override
    public final void draw(Context context, Canvas canvas)
    {
        drawExtra(context, canvas, frame);
    }

    @Override
    public final void drawExtra(Context context, Canvas canvas, RectF rectf)
    {
        if(rectf != null)
        {
            Bitmap bitmap = loadBitmap(context);
            if(BitmapUtils.isValidBitmap(bitmap))
            {
                // Remembering the starting depth lets restoreToCount unwind every save made below,
                // including any left open by drawSelectionFrame.
                int i = canvas.getSaveCount();
                canvas.save();
                applyRotation(canvas, true, rectf);
                drawBitmap(canvas, bitmap, rectf);
                canvas.restore();
                // The text gets its own save block with a different applyRotation flag, so it does
                // not inherit the bitmap's transform.
                canvas.save();
                applyRotation(canvas, false, rectf);
                if(textRenderer == null)
                {
                    // The text area is scaled by frame width over 640, so a 320-wide frame gives
                    // 0.5.
                    float f = rectf.width() / 640F;
                    textRenderer = TextBubbleRenderer.create(this.context, rectf, scaleRect(imageBounds, f, true), text);
                }
                textRenderer.setFlipped(flipped);
                if(textRenderer != null)
                {
                    textRenderer.setAnchorRect(rectf);
                    textRenderer.draw(canvas);
                }
                canvas.restore();
                // drawSelectionFrame runs only when enabled, after the rotated save has been popped.
                if(enabled)
                    drawSelectionFrame(context, canvas);
                canvas.restoreToCount(i);
            }
        }
    }

    @Override
    public final void moveBy(float dx, float dy)
    {
        // Dropping the renderer makes drawExtra rebuild it, with a freshly scaled text area, on
        // the next draw.
        textRenderer = null;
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
        RectF rectf = frame;
        saveToFile(context, layer, postId, "Bubble_%1$s.png");
        JSONObject jsonobject = new JSONObject();
        try
        {
            rectf = new RectF(frame);
            float f;
            // Landscape or square canvases are scaled to width 640 and portrait ones to height
            // 960. For 1280x720 the factor is 0.5, so a frame of (100,50,300,250) is written as
            // (50,25,150,125).
            if(canvasWidth >= canvasHeight)
                f = 640F / (float)canvasWidth;
            else
                f = 960F / (float)canvasHeight;
            rectf.set(rectf.left * f, rectf.top * f, rectf.right * f, rectf.bottom * f);
            jsonobject.put("Rect", TextUtil.formatRect(rectf));
            // Angle and both flips are always zero, and ZOrder comes from index rather than the
            // value kept by setState; a JSON failure returns null.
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
            jsonobject = null;
        }
        return jsonobject;
    }

    private RectF imageBounds;
    private int zOrder;
    public TextBubbleRenderer textRenderer;
}
