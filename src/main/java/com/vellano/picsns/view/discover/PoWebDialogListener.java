/*
 * Dialog item listener for the web screen: the item at position 1 finishes the activity, and other
 * positions do nothing.
 */
package com.vellano.picsns.view.discover;

import android.view.View;

import com.vellano.picsns.core.view.OnItemClickListener;

final class PoWebDialogListener implements OnItemClickListener {
    PoWebDialogListener(PoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, int position) {
        if (1 == position) {
            activity.finish();
        }
    }

    final PoWebViewActivity activity;
}
