/*
 * Text layout that keeps only the lines fitting inside a given box, centres them vertically, and
 * ellipsizes the last kept line when lines were dropped. create builds it, copies the box to the
 * origin so only its height matters, and presets the line count. Until bounds is set, every
 * override falls back to DynamicLayout's own behaviour.
 */
package com.vellano.picsns.core.view;

import android.graphics.RectF;
import android.text.DynamicLayout;
import android.text.TextPaint;

public final class EllipsizedLayout extends DynamicLayout
{

    private EllipsizedLayout(CharSequence charsequence, CharSequence charsequence1, TextPaint textpaint, int i, android.text.Layout.Alignment alignment, android.text.TextUtils.TruncateAt truncateat)
    {
        super(charsequence, charsequence1, textpaint, i, alignment, 1.0F, 0.0F, false, truncateat, 5);
    }

    public static EllipsizedLayout create(RectF rectf, CharSequence charsequence, TextPaint textpaint, boolean flag, android.text.Layout.Alignment alignment)
    {
        EllipsizedLayout ellipsizedlayout;
        if(charsequence != null && rectf != null && textpaint != null)
        {
            ellipsizedlayout = new EllipsizedLayout(charsequence, charsequence, textpaint, (int)rectf.width(), alignment, android.text.TextUtils.TruncateAt.END);
            int k;
            // A true flag pins the layout to one line. -1 makes getLineCount search for the
            // fitting count on first use.
            if(flag)
                k = 1;
            else
                k = -1;
            ellipsizedlayout.fixedLineCount = k;
            ellipsizedlayout.bounds = new RectF(rectf);
            ellipsizedlayout.bounds.offsetTo(0.0F, 0.0F);
            // computes the vertical offset once the bounds are known
            ellipsizedlayout.getLineTop(ellipsizedlayout.getLineCount());
        } else
        {
            ellipsizedlayout = null;
        }
        return ellipsizedlayout;
    }

    @Override
    public final int getEllipsisCount(int i)
    {
        if(bounds == null)
            return super.getEllipsisCount(i);
        if(getLineBottom(i + 1) > bounds.bottom && super.getLineCount() > getLineCount())
            return 1;
        else
            return 0;
    }

    @Override
    public final int getEllipsisStart(int i)
    {
        if(bounds == null)
            return super.getEllipsisStart(i);
        // When lines were dropped, a line crossing the offset-adjusted bottom is ellipsized from
        // its last character.
        if(getLineBottom(i + 1) > bounds.bottom - (float)verticalOffset && super.getLineCount() > getLineCount())
            return (getLineEnd(i) - getLineStart(i)) - 1;
        else
            return 0;
    }

    // limits the line count to the lines that fit into the bounds
    @Override
    public final int getLineCount()
    {
        if(bounds == null)
            return super.getLineCount();
        if(fixedLineCount <= 0)
        {
            // Searches downward for the largest count whose top edge fits, and caches it. Six 20px
            // lines in a 70px box stop at 3, whose top is 60.
            for(int i = super.getLineCount(); i > 0; i--)
            {
                fixedLineCount = i;
                if(super.getLineTop(i) <= bounds.bottom)
                    break;
            }
        }
        return fixedLineCount;
    }

    // shifts the lines so the visible text is centered vertically in the bounds
    @Override
    public final int getLineTop(int i)
    {
        if(bounds != null)
        {
            int j = getLineCount();
            int k = super.getLineTop(j);
            verticalOffset = (int)((bounds.bottom - (float)k) / 2.0F);
            if(i < j)
            {
                i = super.getLineTop(i) + verticalOffset;
            } else
            {
                k = verticalOffset + super.getLineTop(j);
                i = (i - j) * super.getLineTop(1) + k;
            }
        } else
        {
            i = super.getLineTop(i);
        }
        return i;
    }

    private RectF bounds;
    private int verticalOffset;
    private int fixedLineCount;
}
