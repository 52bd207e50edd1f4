/*
 * Callback that deselects the sticker it receives and posts a redraw of the owning PoPreviewView.
 */
package com.vellano.picsns.core.view;

import com.vellano.picsns.core.view.listener.Callback;

final class PreviewToggleListener
    implements Callback
{

    PreviewToggleListener(PoPreviewView obj)
    {
        owner = obj;
    }

    @Override
    public final void onEvent(StickerBase stickerbase)
    {
        stickerbase.setSelected(false);
        owner.postInvalidate();
    }

    final PoPreviewView owner;
}
