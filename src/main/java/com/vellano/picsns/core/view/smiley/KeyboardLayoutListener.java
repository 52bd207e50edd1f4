/*
 * Infers soft keyboard changes from the height of the window's visible frame, and keeps the smiley
 * panel and the keyboard from showing at the same time.
 */
package com.vellano.picsns.core.view.smiley;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final SmileyInput owner;

    KeyboardLayoutListener(SmileyInput owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout()
    {
        Rect rect = new Rect();
        owner.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.height();
        // The first layout only records a baseline height and hides nothing.
        if (owner.lastWindowHeight == 0)
        {
            owner.lastWindowHeight = visibleHeight;
        }
        else if (visibleHeight != owner.lastWindowHeight)
        {
            // a taller visible frame means the soft keyboard has closed
            if (visibleHeight > owner.lastWindowHeight)
            {
                // With an external editor bound, a closing keyboard hides the whole input. This
                // does not happen while the panel is pending or showing, because panelPending
                // stays true until hidePanel runs.
                if (owner.faceButtonEnabled && !owner.panelPending)
                {
                    owner.hideInput();
                }
            }
            else
            {
                // A shorter frame means the keyboard opened, so the panel is closed.
                owner.hidePanel();
            }
            owner.lastWindowHeight = visibleHeight;
        }
    }
}
