/*
 * Switches the visible kaomoji group. It hides all group pagers, stores the tab's index as
 * selectedGroup, swaps in that group's dots and shows its pager.
 */
package com.vellano.picsns.core.view.smiley;

import android.view.View;

final class TabClickListener implements View.OnClickListener
{

    final SmileyInput owner;

    TabClickListener(SmileyInput owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        owner.hideGroupPages();
        // The tag is the Integer group index that buildTabs set.
        int index = (Integer)v.getTag();
        owner.selectedGroup = index;
        owner.showGroupDots();
        owner.groupPagers.get(index).setVisibility(View.VISIBLE);
    }
}
