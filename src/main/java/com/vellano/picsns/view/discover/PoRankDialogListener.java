/*
 * Dialog item listener for the ranking screen: choosing index 1 finishes the activity, and any
 * other index is ignored.
 */
package com.vellano.picsns.view.discover;

import android.view.View;

import com.vellano.picsns.core.view.OnItemClickListener;

final class PoRankDialogListener implements OnItemClickListener {

    PoRankDialogListener(PoRankActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onItemClick(View view, int index) {
		if (index == 1) {
            activity.finish();
		}
	}

    final PoRankActivity activity;
}
