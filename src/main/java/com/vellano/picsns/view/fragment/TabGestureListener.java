/*
 * Turns gestures on a DiscoverViewPagerTab into horizontal scrolling and item taps, writing the
 * tab's downX and touchState directly (1 after down, 2 while dragging, 3 after a fling) and
 * reading its scroller, touchSlop, maxScrollX and itemBounds. Dragging past either end gives a
 * damped overscroll capped at half of getMaxOverScroll().
 */
package com.vellano.picsns.view.fragment;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.List;

final class TabGestureListener extends GestureDetector.SimpleOnGestureListener {
    final DiscoverViewPagerTab tab;

    TabGestureListener(DiscoverViewPagerTab tab) {
        this.tab = tab;
    }

    @Override public final boolean onDown(MotionEvent e) {
        tab.downX = e.getX();
        // Stopping a running scroller makes the content halt where the new touch lands.
        if (!tab.scroller.isFinished()) {
            tab.scroller.forceFinished(true);
        }
        tab.touchState = 1;
        return true;
    }

    @Override public final boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        tab.touchState = 3;
        // Velocity is negated because scrollX moves against the finger: a rightward fling, with
        // positive velocity, must reduce scrollX.
        tab.fling((int)(-velocityX));
        return super.onFling(down, up, velocityX, velocityY);
    }

    @Override public final boolean onScroll(MotionEvent down, MotionEvent up, float distanceX, float distanceY) {
        // Dragging starts only once the finger is touchSlop away from downX; after that, state 2
        // keeps it going even if the finger returns near the start.
        if (Math.abs(up.getX() - tab.downX) >= tab.touchSlop || tab.touchState == 2) {
            tab.touchState = 2;
            int scrollX = tab.getScrollX();
            float newScrollX = scrollX + distanceX;

            if (tab.isInScrollRange(newScrollX)) {
                tab.scrollTo((int)newScrollX, 0);
            } else if (tab.isInScrollRange(scrollX)) {
                // This step crosses an edge, so only half the overshoot is applied, e.g. scrollX
                // 10 with distanceX -30 gives -20, scrolled to -10.
                if (newScrollX < 0) {
                    tab.scrollTo((int)(newScrollX / 2), 0);
                } else {
                    tab.scrollTo((int)((newScrollX - tab.maxScrollX) / 2 + tab.maxScrollX), 0);
                }
            } else {
                // Already past an edge: clamp at half the max overscroll, otherwise apply half of
                // this step.
                int maxOverScroll = tab.getMaxOverScroll();
                if (newScrollX < 0 && Math.abs(newScrollX) > maxOverScroll / 2) {
                    tab.scrollTo(-(maxOverScroll / 2), 0);
                    return super.onScroll(down, up, distanceX, distanceY);
                }
                if (newScrollX > 0 && Math.abs(newScrollX - tab.maxScrollX) > maxOverScroll / 2) {
                    tab.scrollTo(tab.maxScrollX + maxOverScroll / 2, 0);
                    return super.onScroll(down, up, distanceX, distanceY);
                }
                // Equals scrollX + distanceX / 2, e.g. scrollX -10 with distanceX -8 gives -14.
                int s = (int)(newScrollX - (distanceX / 2));
                tab.scrollTo(s, 0);
            }
        }
        return super.onScroll(down, up, distanceX, distanceY);
    }

    @Override public final boolean onSingleTapConfirmed(MotionEvent e) {
        // Adding the scroll moves touch coordinates into the content space that itemBounds uses.
        dispatchTap((int)e.getX() + tab.getScrollX(), (int)e.getY() + tab.getScrollY(), false);
        return super.onSingleTapConfirmed(e);
    }

    @Override public final void onLongPress(MotionEvent e) {
        dispatchTap((int)e.getX() + tab.getScrollX(), (int)e.getY() + tab.getScrollY(), true);
        super.onLongPress(e);
    }

    private void dispatchTap(int x, int y, boolean longPress) {
        List<RectF> list = tab.itemBounds;
        int size = list.size();
        // There is no break, so every bounds rect that contains the point fires its callback.
        for (int index=0; index<size; ++index) {
            if (list.get(index).contains(x, y)) {
                if (longPress) {
                    tab.onItemLongClick(index);
                } else {
                    tab.onItemClick(index);
                }
            }
        }
    }
}
