/*
 * A Dialog using the Theme_Transparent style; DialogBuilder.create supplies its layout, window
 * animation and buttons.
 */
package com.vellano.picsns.core.view;

import android.app.Dialog;
import android.content.Context;

import com.vellano.picsns.R;

public final class StyledDialog extends Dialog {

    public StyledDialog(Context context) {
        super(context, R.style.Theme_Transparent);
    }
    
}
