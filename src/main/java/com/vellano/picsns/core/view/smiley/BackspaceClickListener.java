/*
 * Deletes from the bound editor when the delete cell at the end of a kaomoji page is clicked, by
 * handing the editor a delete key press as though it were typed.
 */
package com.vellano.picsns.core.view.smiley;

import android.view.KeyEvent;
import android.view.View;

final class BackspaceClickListener implements View.OnClickListener
{
    final SmileyInput owner;

    BackspaceClickListener(SmileyInput owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        KeyEvent event = new KeyEvent(0, 0);
        owner.editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }
}
