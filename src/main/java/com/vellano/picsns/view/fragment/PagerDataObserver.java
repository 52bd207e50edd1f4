/*
 * Rebuilds a pager's children whenever its view source reports a change: onChanged detaches every
 * child, then, if a source is set, calls getView() getCount() times and adds each view with its
 * own layout params, while onInvalidated only detaches.
 */
package com.vellano.picsns.view.fragment;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

final class PagerDataObserver extends DataSetObserver {
    final ViewPager pager;
    PagerDataObserver(ViewPager pager) {
        this.pager = pager;
    }

    @Override public final void onChanged() {
        pager.detachAllViewsFromParent();
        if (pager.viewSource != null) {
            int n = pager.viewSource.getCount();
            for (int i = 0; i<n; ++i) {
                View view = pager.viewSource.getView();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                pager.addView(view, layoutParams);
            }
        }
    }

    @Override
    public final void onInvalidated() {
        pager.detachAllViewsFromParent();
    }
}
