/*
 * Handles taps in the emoji grids. A tap on the delete cell sends a delete key press to the bound
 * editor. A tap on any other cell that has text appends that emoji, as a span built by
 * SmileyManager, to the end of the editor.
 */
package com.vellano.picsns.core.view.smiley;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.view.smiley.adapter.EmojiGridAdapter;
import com.vellano.picsns.core.view.smiley.loader.SmileyManager;
import com.vellano.picsns.core.view.smiley.model.SmileyItem;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener
{
    final SmileyInput owner;

    EmojiItemClickListener(SmileyInput owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id)
    {
        // The adapter is looked up through currentPageIndex, which the page change listener keeps
        // at pager position minus one, because gridAdapters has no entries for the spacer pages.
        EmojiGridAdapter adapter =
                owner.gridAdapters.get(owner.currentPageIndex);
        SmileyItem item = (SmileyItem)adapter.getItem(position);
        if (item.getResId() == R.drawable.smile_del_icon)
        {
            KeyEvent uEvent = new KeyEvent(0, 0);
            owner.editText.onKeyDown(KeyEvent.KEYCODE_DEL, uEvent);
        }
        else if (!TextUtils.isEmpty(item.getText()))
        {
            // Cells whose text is null or empty fall through both branches and do nothing.
            SpannableString spannableString =
                    SmileyManager.getInstance().getSpannable(item.getResName(), item.getText());
            owner.editText.append(spannableString);
        }
    }
}
