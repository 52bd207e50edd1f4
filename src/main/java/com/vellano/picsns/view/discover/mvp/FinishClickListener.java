/*
 * Closes the DiscoverNewActivity it was built with on any item click, whichever view and type were
 * clicked.
 */
package com.vellano.picsns.view.discover.mvp;

import android.view.View;

import com.vellano.picsns.core.view.OnItemClickListener;

final class FinishClickListener implements OnItemClickListener {

    final DiscoverNewActivity activity;

    FinishClickListener(final DiscoverNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final View view, final int type) {
        activity.finish();
    }
}
