/*
 * Image-load listener that hands each finished bitmap to the preview's paster items whose tag
 * equals the loaded URI. It then asks the preview to redraw.
 */
package com.vellano.picsns.core.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

final class PreviewImageLoadListener
    extends SimpleImageLoadingListener
{

    PreviewImageLoadListener(PoPreviewView obj)
    {
        owner = obj;
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        // Loads with an empty URI or no bitmap are ignored. Every matching item, not just the
        // first, gets the same bitmap and triggers its own invalidate.
        if(!TextUtils.isEmpty(s) && bitmap != null)
        {
            for(CanvasItem previewitem : (ArrayList<CanvasItem>)owner.previewItems)
            {
                if(previewitem instanceof PasterItem)
                {
                    PasterItem pasteritem = (PasterItem)previewitem;
                    if(s.equals(pasteritem.tag))
                    {
                        String.valueOf(s.hashCode());
                        pasteritem.setBitmap(bitmap);
                        owner.postInvalidate();
                    }
                }
            }
        }
    }

    final PoPreviewView owner;
}
