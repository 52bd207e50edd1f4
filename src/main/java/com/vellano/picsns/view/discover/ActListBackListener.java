/*
 * Finishes the list activity when the header reports click flag 1, and does nothing for any other
 * flag.
 */
package com.vellano.picsns.view.discover;

import android.view.View;

import com.vellano.picsns.core.view.OnItemClickListener;

final class ActListBackListener implements OnItemClickListener {

    final PoActListActivity activity;

    ActListBackListener(PoActListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, int flag) {
        switch (flag) {
            case 1:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
