/*
 * Handles the copy item of the menu built by DialogUtil.buildCopyMenu. It dismisses that menu,
 * copies the comment's content to the clipboard through the application context, and shows "拷贝成功"
 * or "拷贝失败" depending on the boolean that copyToClipboard returns.
 */
package com.vellano.picsns.util;

import android.content.Context;
import android.view.View;

import com.vellano.picsns.model.Comment;
import com.vellano.picsns.view.ViewTools;
import com.vellano.picsns.view.me.setting.OptionListDialog;

final class CopyClickListener implements View.OnClickListener {

    private final OptionListDialog menu;
    private final Context context;
    private final Comment model;

    CopyClickListener(OptionListDialog menu, Context context, Comment model) {
        this.menu = menu;
        this.context = context;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        ViewTools.dismissSafely(menu);
        boolean ret = IntentHelper.copyToClipboard(context.getApplicationContext(),
                model.getContent());
        ToastUtil.makeText(context.getApplicationContext(), ret ? "拷贝成功" : "拷贝失败").show();
    }

}
