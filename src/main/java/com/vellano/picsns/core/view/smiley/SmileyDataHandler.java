/*
 * Finishes setup on the handler's thread once the background load has filled SmileyManager. It
 * takes the loaded pages and categories, looks up the child views by id and wires their clicks. It
 * builds the emoji pager as a blank spacer, one grid per page and a closing spacer. It then builds
 * the emoji dots, the kaomoji group pagers, their dots and the tabs, in that order, because each
 * step reads lists that an earlier step filled. Only after all of that does it register the
 * keyboard listener and call the ready listener.
 */
package com.vellano.picsns.core.view.smiley;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.view.smiley.adapter.EmojiGridAdapter;
import com.vellano.picsns.core.view.smiley.adapter.EmojiPagerAdapter;
import com.vellano.picsns.core.view.smiley.loader.SmileyManager;
import com.vellano.picsns.core.view.smiley.view.EmojiEditText;

import java.util.ArrayList;

final class SmileyDataHandler extends Handler
{
    final SmileyInput owner;

    SmileyDataHandler(SmileyInput owner)
    {
        // The no-argument Handler binds to the looper of the thread that creates it, which is the
        // thread constructing SmileyInput, so handleMessage runs there and may touch views.
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // The message content is ignored. The single message from SmileyLoadTask is what triggers
        // this whole build.
        owner.emojiPages =
                SmileyManager.getInstance().getPages();
        owner.groupMap =
                SmileyManager.getInstance().getCategories();
        // These ids must already exist among the view's children. Every later step reads the
        // fields set here.
        owner.inputBar =
                (RelativeLayout)owner.findViewById(R.id.smiley_input_bar);
        owner.leftIcon =
                (ImageView)owner.findViewById(R.id.smiley_left_icon);
        owner.emojiPager =
                (ViewPager)owner.findViewById(R.id.smiley_pager);
        owner.editText =
                (EmojiEditText)owner.findViewById(R.id.smiley_edit);
        owner.dotsContainer =
                (LinearLayout)owner.findViewById(R.id.smiley_dots);
        owner.faceButton =
                (ImageView)owner.findViewById(R.id.smiley_face);
        owner.panelView =
                owner.findViewById(R.id.smiley_panel);
        owner.kaomojiButton =
                (TextView)owner.findViewById(R.id.smiley_kaomoji_button);
        owner.tabGroup =
                (RadioGroup)owner.findViewById(R.id.smiley_tabs);
        owner.groupContainer =
                (RelativeLayout)owner.findViewById(R.id.smiley_groups);
        owner.sendButton =
                (TextView)owner.findViewById(R.id.smiley_send);
        // The view itself is the click listener and tells these controls apart by id.
        owner.editText.setOnClickListener(owner);
        owner.faceButton.setOnClickListener(owner);
        owner.kaomojiButton.setOnClickListener(owner);
        owner.sendButton.setOnClickListener(owner);
        owner.pageViews = new ArrayList<View>();
        owner.gridAdapters = new ArrayList<EmojiGridAdapter>();
        // One transparent selector and one layout params object are shared by every grid.
        ColorDrawable transDrawable = new ColorDrawable(Color.TRANSPARENT);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With a spacer at each end, the page change listener can bounce back from the ends. The
        // real grids sit at positions 1 through the page count.
        owner.pageViews.add(owner.createSpacer());
        for (int i = 0; i < owner.emojiPages.size(); i++)
        {
            GridView gv = new GridView(owner.context);
            EmojiGridAdapter adapterItem =
                    new EmojiGridAdapter(owner.context, owner.emojiPages.get(i));
            gv.setAdapter(adapterItem);
            gv.setOnItemClickListener(owner.itemClickListener);
            // Seven columns stretched to the full width, so a page of 21 items shows three rows.
            gv.setNumColumns(7);
            gv.setBackgroundColor(Color.TRANSPARENT);
            gv.setHorizontalSpacing(1);
            gv.setVerticalSpacing(1);
            gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gv.setCacheColorHint(0);
            gv.setPadding(5, 0, 5, 0);
            gv.setSelector(transDrawable);
            gv.setLayoutParams(params);
            gv.setGravity(Gravity.CENTER);
            owner.pageViews.add(gv);
            owner.gridAdapters.add(adapterItem);
        }
        owner.pageViews.add(owner.createSpacer());
        owner.emojiPager.setAdapter(new EmojiPagerAdapter(owner.pageViews));
        // Position 1 is the first real grid. It matches currentPageIndex 0 and the bold dot that
        // createDot gives to position 1.
        owner.emojiPager.setCurrentItem(1);
        owner.emojiPager.setOnPageChangeListener(owner.pageChangeListener);
        // buildDots sizes its list from pageViews, and buildGroupDots reads groupPageLists, which
        // buildGroupPages fills, so this order matters.
        owner.buildDots();
        owner.showDots();
        owner.buildGroupPages();
        owner.buildGroupDots();
        owner.buildTabs();
        // Registered last, since its callbacks call hidePanel and hideInput, which use the views
        // set above.
        owner.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(owner));
        // readyListener is read only here, so a listener set after this build is not called.
        if (owner.readyListener != null)
        {
            owner.readyListener.onReady();
        }
    }
}
