/*
 * Dialog helpers. showAlert opens a ReportDialog only for an Activity context and does nothing
 * otherwise. buildCopyMenu assembles an OptionListDialog whose copy item is handled by
 * CopyClickListener.
 */
package com.vellano.picsns.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.view.ReportDialog;
import com.vellano.picsns.model.Comment;
import com.vellano.picsns.view.me.setting.OptionListDialog;

public final class DialogUtil {

    public static void showAlert(Context c, int resourceType, int resourceId, BusinessCallback callback) {
        if (c == null) {
            return;
        }
        // Other context types, such as an application context, are ignored without error.
        if (c instanceof Activity) {
            new ReportDialog(c, resourceType, resourceId, callback).show();
        }
    }

    /**
     * Report comes first with the caller's listener; "拷贝" copies the comment's content.
     */
    public static OptionListDialog buildCopyMenu(Context c, Comment model, View.OnClickListener listener) {
        // The menu is returned without being shown, so the caller decides when to display it.
        OptionListDialog copyMenu = new OptionListDialog(c);
        copyMenu.addItem(c.getResources().getString(R.string.dialog_button_Report), listener);
        copyMenu.addItem("拷贝", new CopyClickListener(copyMenu, c, model));
        return copyMenu;
    }

}
