/*
 * Appends the plain text of a clicked kaomoji cell to the end of the bound editor, with no span
 * styling.
 */
package com.vellano.picsns.core.view.smiley;

import android.view.View;
import android.widget.TextView;

final class EmojiTextClickListener implements View.OnClickListener
{
    final SmileyInput owner;

    EmojiTextClickListener(SmileyInput owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        TextView text = (TextView)v;
        owner.editText.append(text.getText().toString());
    }
}
