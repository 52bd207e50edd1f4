/*
 * Click listener that closes the OptionListDialog it was built with. The dialog installs one on
 * its title by default.
 */
package com.vellano.picsns.view.me.setting;

import android.view.View;

import com.vellano.picsns.view.ViewTools;

/**
 * Dismisses the option list dialog
 */

final class OptionDialogDismissListener implements View.OnClickListener {
    final OptionListDialog dialog;

    OptionDialogDismissListener(OptionListDialog optionDlg) {
        dialog = optionDlg;
    }

    @Override
    public final void onClick(View view) {
        ViewTools.dismissSafely(dialog);
    }
}
