/*
 * Runs once, just before the pager's first draw, to scroll it to the activity's current index. It
 * unregisters itself first so later frames are untouched, and returns false to cancel that one
 * drawing pass.
 */
package com.vellano.picsns.view.po;

import android.view.ViewTreeObserver;

final class PagerScrollOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final PoPicSearchMagnifyActivity activity;
    PagerScrollOnPreDrawListener(PoPicSearchMagnifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
    activity.pager.getViewTreeObserver().removeOnPreDrawListener(this);
    activity.pager.scrollToPage(activity.currentIndex);
        return false;
    }
}
