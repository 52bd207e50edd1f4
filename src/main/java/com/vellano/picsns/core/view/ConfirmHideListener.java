/*
 * Dialog button listener that, whichever button is pressed, asks the owning FeedActionDialog to
 * hide the post through requestHidePo.
 */
package com.vellano.picsns.core.view;

import android.content.DialogInterface;

final class ConfirmHideListener
    implements android.content.DialogInterface.OnClickListener
{

    ConfirmHideListener(FeedActionDialog dialog)
    {
        owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        owner.requestHidePo();
    }

    final FeedActionDialog owner;
}
