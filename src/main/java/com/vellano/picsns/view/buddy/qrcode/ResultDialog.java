/*
 * Shows a rounded-corner dialog with the qrcode_dialog layout; a click on the dialog_entries view
 * runs the confirm listener and closes the dialog.
 */
package com.vellano.picsns.view.buddy.qrcode;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.vellano.picsns.R;

public final class ResultDialog extends Dialog   
{
    View.OnClickListener confirmListener;
    public ResultDialog(Context context)
    {
        super(context, R.style.RoundCornerDialog);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_dialog);
        findViewById(R.id.dialog_entries).setOnClickListener(new DialogClickListener(this));
    }

    /**
     * The listener is read at click time, so it can be set before or after show; returns this for
     * chaining.
     */
    public final ResultDialog setConfirmListener(View.OnClickListener onClickListener)
    {
        confirmListener = onClickListener;
        return this;
    }
}
