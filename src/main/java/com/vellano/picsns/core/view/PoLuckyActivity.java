/*
 * Shows a dialog built from the "luckyActionJson" intent extra over a blank content view, with a
 * dismiss listener that holds this activity. When createAndroidButtonDialog returns null, no
 * dialog is shown and the blank activity stays open.
 */
package com.vellano.picsns.core.view;

import android.os.Bundle;
import android.view.View;

import com.vellano.picsns.core.UrlJumpHelper;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.view.ViewTools;

public class PoLuckyActivity extends HiActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        setContentView(view);

        CustomDialog dialog = ViewTools.createAndroidButtonDialog(this, getIntent().getStringExtra("luckyActionJson"), new UrlJumpHelper());
        if (dialog != null) {
            dialog.setOnDismissListener(new DismissFinishListener(this));
            dialog.show();
        }
    }
}
