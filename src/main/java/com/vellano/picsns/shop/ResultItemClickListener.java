/*
 * Opens the preview for a tapped search result, after hiding the keyboard.
 */
package com.vellano.picsns.shop;

import android.view.View;
import android.widget.AdapterView;

import com.vellano.picsns.R;

final class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final PoPasterActivity activity;

    ResultItemClickListener(PoPasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            activity.hideKeyboard();

            // 可点击的情况下：拿到paster显示窗口
            if (activity.resultAdapter.mode == 0) {
                View thumbnail = view.findViewById(R.id.paster_icon);
                // The paster comes from the thumbnail tag that PasterResultAdapter.getView sets.
                Paster paster = (Paster) thumbnail.getTag();

                activity.showPaster(paster);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
