/*
 * Finishes the given PoLuckyActivity as soon as the dialog it is attached to is dismissed,
 * whatever caused the dismissal.
 */
package com.vellano.picsns.core.view;

import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnDismissListener {
    final PoLuckyActivity activity;

    DismissFinishListener(PoLuckyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
