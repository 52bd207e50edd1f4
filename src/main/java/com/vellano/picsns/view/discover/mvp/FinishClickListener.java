package com.vellano.picsns.view.discover.mvp;

import android.view.View;

import com.vellano.picsns.core.view.OnHeaderClickListener;

final class FinishClickListener implements OnHeaderClickListener {

    final DiscoverNewActivity activity;

    FinishClickListener(final DiscoverNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHeaderClick(final View view, final int type) {
        // Any header click closes the activity, whatever the view or click type.
        activity.finish();
    }
}
