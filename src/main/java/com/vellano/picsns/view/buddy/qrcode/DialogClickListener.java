/*
 * Handles a click in ResultDialog by running its confirm listener, if one is set, and then
 * dismissing the dialog through ViewTools.dismissSafely.
 */
package com.vellano.picsns.view.buddy.qrcode;

import android.view.View;

import com.vellano.picsns.view.ViewTools;

final class DialogClickListener
    implements android.view.View.OnClickListener
{

    DialogClickListener(ResultDialog dialog1)
    {
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view)
    {
        if (dialog.confirmListener != null)
        {
            dialog.confirmListener.onClick(view);
        }
        ViewTools.dismissSafely(dialog);
    }

    final ResultDialog dialog;
}
