/*
 * Keeps detached child views of the waterfall layout in scrap lists, one per adapter view type, so
 * they can be handed back for reuse. setViewTypeCount creates the lists that the other methods
 * read, so it has to run first. When exactly one type exists, the single list is used directly
 * instead of indexing by type. Views added to scrap get their position stored in their layout
 * params, and clearing hands each remaining view to the layout to be removed.
 */
package com.vellano.picsns.view.discover.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import java.util.ArrayList;

final class WaterfallViewRecycler {

	final WaterfallFlowLayout layout;
	
    private int viewTypeCount;

    /**
     * Same list as scrapViews[0], used as a shortcut when there is one view type.
     */
    private ArrayList singleTypeViews;

    private ArrayList[] scrapViews;

    private AbsListView.RecyclerListener recyclerListener;

    WaterfallViewRecycler(
			final WaterfallFlowLayout layout) {
    	this.layout = layout;
	}

    /**
     * Sets the number of view types, keeping one scrap list per view type.
     *
     * @param viewTypeCount The number of view types.
     */
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        // Old scrap is cleared with the old type count before the lists are replaced; on the first
        // call the count is 0, so nothing is touched.
        clearScrapViews();
        //noinspection unchecked
        ArrayList[] scrapViews = new ArrayList[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new ArrayList();
        }
        this.viewTypeCount = viewTypeCount;
        
        singleTypeViews = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    /**
     * Returns a scrap view that can be reused for the specified position.
     *
     * @param position The position to display
     * @param isScrap descriptor which will be populated.
     * @return A reusable scrap view, or null if there is none for the view type
     */
    public View obtainView(int position, boolean[] isScrap) {
        View scrapView;
        if (viewTypeCount == 1) {
            scrapView = WaterfallFlowLayout.retrieveFromScrap(singleTypeViews, position, isScrap);
        } else {
            int whichScrap = layout.adapter.getItemViewType(position);

            // A view type outside the lists, such as 3 with three types or -1, yields null rather
            // than indexing out of range.
            if (whichScrap >= 0 && whichScrap < scrapViews.length) {
                scrapView = WaterfallFlowLayout.retrieveFromScrap(scrapViews[whichScrap], position, isScrap);
            } else {
                scrapView = null;
            }
        }

        return scrapView;
    }

    /**
     * Mark all current scrap views as dirty.
     */
	public void markChildrenDirty() {
        // forceLayout makes each scrap view lay itself out again on the next layout pass after
        // reuse.
        if (viewTypeCount == 1) {
            final ArrayList scrap = singleTypeViews;
            final int scrapCount = scrap.size();
            for (int i = 0; i < scrapCount; i++) {
                ((View) scrap.get(i)).forceLayout();
            }
        } else {
            final int typeCount = viewTypeCount;
            for (int i = 0; i < typeCount; i++) {
                final ArrayList scrap = scrapViews[i];
                final int scrapCount = scrap.size();
                for (int j = 0; j < scrapCount; j++) {
                    ((View) scrap.get(j)).forceLayout();
                }
            }
        }
    }

    @TargetApi(14)
	public void addScrapView(View scrap, int position) {
        WaterfallFlowLayout.LayoutParams lp = (WaterfallFlowLayout.LayoutParams) scrap.getLayoutParams();
        // A view without layout params is not recycled at all.
        if (lp == null) {
            return;
        }

        lp.position = position;

        int viewType = lp.viewType;

        // Invoked through reflection; any failure is ignored.
        try {
            View.class.getMethod("dispatchStartTemporaryDetach").invoke(scrap);
        } catch (Exception e) {
        }

        if (viewTypeCount == 1) {
            singleTypeViews.add(scrap);
        } else {
            // Here lp.viewType must be a valid index into scrapViews.
            scrapViews[viewType].add(scrap);
        }

        if (android.os.Build.VERSION.SDK_INT >= 14) {
            scrap.setAccessibilityDelegate(null);
        }

        if (recyclerListener != null) {
            recyclerListener.onMovedToScrapHeap(scrap);
        }
    }

    public void clearScrapViews() {
        if (viewTypeCount == 1) {
            final ArrayList scrap = singleTypeViews;
            final int scrapCount = scrap.size();
            for (int i = 0; i < scrapCount; i++) {
                // Removing from the end, for example indices 2, 1, 0 for three views, keeps every
                // index valid and avoids shifting elements.
                layout.removeDetachedScrap((View) scrap.remove(scrapCount - 1 - i));
            }
        } else {
            final int typeCount = viewTypeCount;
            for (int i = 0; i < typeCount; i++) {
                final ArrayList scrap = scrapViews[i];
                final int scrapCount = scrap.size();
                for (int j = 0; j < scrapCount; j++) {
                    layout.removeDetachedScrap((View) scrap.remove(scrapCount - 1 - j));
                }
            }
        }
    }
}
