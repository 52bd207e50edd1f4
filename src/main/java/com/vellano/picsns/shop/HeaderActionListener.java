/*
 * Handles header clicks for the paster screen: position 1 closes it, position 2 opens the search
 * bar, and any other position is ignored.
 */
package com.vellano.picsns.shop;

import android.view.View;

import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.util.IntentHelper;

final class HeaderActionListener implements OnItemClickListener {
    final PoPasterActivity activity;

    HeaderActionListener(PoPasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View currentView, int position) {
        // back
        if (position == 1) {
            activity.finish();
            // search
        } else if (position == 2) {
            activity.searchContainer.setVisibility(View.VISIBLE);
            // Focus goes to the input before showKeyboard so the keyboard opens for it.
            activity.searchInput.requestFocus();
            IntentHelper.showKeyboard(activity.searchInput);
        }
    }
}
