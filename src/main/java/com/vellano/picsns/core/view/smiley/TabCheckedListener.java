/*
 * Styles a kaomoji tab as it gains or loses its checked state, using one text and background color
 * pair for checked and another for unchecked. The unchecked text color matches the one buildTabs
 * sets.
 */
package com.vellano.picsns.core.view.smiley;

import android.graphics.Color;
import android.widget.CompoundButton;

final class TabCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final SmileyInput owner;

    TabCheckedListener(SmileyInput owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            buttonView.setTextColor(Color.WHITE);
            buttonView.setBackgroundColor(0xFFBDBEC3);
        }
        else
        {
            buttonView.setTextColor(0xFF4C4C4E);
            buttonView.setBackgroundColor(Color.WHITE);
        }
    }
}
