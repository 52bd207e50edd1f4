package com.vellano.picsns.core.view;

import android.content.DialogInterface;

final class ConfirmClickListener
    implements android.content.DialogInterface.OnClickListener
{

    ConfirmClickListener(FeedActionDialog obj)
    {
        owner = obj;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Any button of the dialog confirms, because the button index is ignored.
        owner.requestHidePo();
    }

    final FeedActionDialog owner;
}
