/*
 * Shows the smiley panel when the face button's delayed post runs, swaps that button to the
 * keyboard icon and tells the panel listener it is visible. It leaves panelPending set; only
 * hidePanel clears it.
 */
package com.vellano.picsns.core.view.smiley;

import android.view.View;

import com.vellano.picsns.R;

final class PanelShowTask implements Runnable
{
    final SmileyInput owner;

    PanelShowTask(SmileyInput owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.panelView.setVisibility(View.VISIBLE);
        owner.faceButton.setImageResource(R.drawable.sty_keyboard_portrait);
        if (owner.panelListener != null)
        {
            owner.panelListener.onPanelVisibilityChange(true);
        }
    }
}
