/*
 * Back control of the send screen: it saves the draft and then closes the activity, so the draft
 * is written before finish() runs.
 */
package com.vellano.picsns.view.po;

import android.view.View;

final class SendBackClickListener implements View.OnClickListener {
    final PoSendActivity activity;


    SendBackClickListener(PoSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.saveDraft();
        activity.finish();
    }
}
