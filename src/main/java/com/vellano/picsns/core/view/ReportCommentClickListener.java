package com.vellano.picsns.core.view;

import android.view.View;

import com.vellano.picsns.util.DialogUtil;

final class ReportCommentClickListener implements View.OnClickListener {
    final CopyMenuDialog menu;

    ReportCommentClickListener(CopyMenuDialog dialog) {
        menu = dialog;
    }

    @Override
	public final void onClick(View v) {
    	// Passes the menu's context, object type and object id to the report alert, then closes the
    	// menu.
    	DialogUtil.showAlert(menu.context,menu.objectType,menu.objectId,null);
    	menu.dismiss();
    	
	}
}
