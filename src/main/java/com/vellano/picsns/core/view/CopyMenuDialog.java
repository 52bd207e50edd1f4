/*
 * Menu dialog that keeps the text to copy and the object type and id in package-visible fields,
 * which its item click listeners read when tapped.
 */
package com.vellano.picsns.core.view;

import android.content.Context;

import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.view.me.setting.OptionListDialog;

/**
 * Menu offering copy, plus "report" listed first when the object type is 8.
 */
public final class CopyMenuDialog extends OptionListDialog {
	public CopyMenuDialog(Context context, String text,int objectType,int objectId) {
		super(context);
		this.context= context;
		copyText = text;
		this.objectType =objectType;
		this.objectId = objectId;
		if(8 == objectType){
			addItem("举报评论", new ReportCommentClickListener(this));
		}
		addItem("拷贝",new CopyClickListener(this));
	}
	 Context context;
	  CharSequence copyText;
	 int objectType;
	 int objectId;
	/**
	 * Shows the menu when it is hidden and dismisses it when it is showing.
	 */
	public final void toggle() {
		if (isShowing()) {
			dismiss();
		} else {
			show();
		}
	}
}
