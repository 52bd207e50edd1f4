/*
 * Keeps the page dots in step with whichever pager is showing, and keeps either pager from resting
 * on a blank spacer page. In emoji mode it also updates currentPageIndex, which the grid click
 * listener uses to find the tapped adapter.
 */
package com.vellano.picsns.core.view.smiley;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.vellano.picsns.R;

import java.util.ArrayList;

final class SmileyPageChangeListener implements ViewPager.OnPageChangeListener
{
    final SmileyInput owner;

    SmileyPageChangeListener(SmileyInput owner)
    {
        this.owner = owner;
    }

    /**
     * Scroll state and scroll progress are not used.
     */
    @Override
    public final void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public final void onPageSelected(int position)
    {
        // the first and last pages are blank spacers; move back onto the nearest real page
        if (owner.emojiMode)
        {
            // Position 1 maps to gridAdapters index 0, because the leading spacer has no adapter.
            owner.currentPageIndex = position - 1;
            SmileyInput.highlightDot(owner.emojiDots, position);
            // Example with three grids and five dots: landing on position 4 leaves no dot bold
            // after highlightDot, so the pager is sent to position 3 and dot 3 is bolded.
            if (position == owner.emojiDots.size() - 1 || position == 0)
            {
                if (position == 0)
                {
                    owner.emojiPager.setCurrentItem(position + 1);
                    owner.emojiDots.get(1).setBackgroundResource(R.drawable.sty_emoji_dot_bold);
                }
                else
                {
                    owner.emojiPager.setCurrentItem(position - 1);
                    owner.emojiDots.get(position - 1).setBackgroundResource(R.drawable.sty_emoji_dot_bold);
                }
            }
        }
        else
        {
            // The group branch repeats the same bounce using the selected group's pager and dot
            // list.
            SmileyInput.highlightDot(owner.groupDots.get(owner.selectedGroup), position);
            // The cast holds because buildGroupDots creates each list as an ArrayList.
            owner.currentDots = (ArrayList<ImageView>)owner.groupDots.get(owner.selectedGroup);
            if (position == owner.currentDots.size() - 1 || position == 0)
            {
                if (position == 0)
                {
                    owner.groupPagers.get(owner.selectedGroup).setCurrentItem(position + 1);
                    owner.currentDots.get(1).setBackgroundResource(R.drawable.sty_emoji_dot_bold);
                }
                else
                {
                    owner.groupPagers.get(owner.selectedGroup).setCurrentItem(position - 1);
                    owner.currentDots.get(position - 1).
                            setBackgroundResource(R.drawable.sty_emoji_dot_bold);
                }
            }
        }
    }
}
