/*
 * Copies the menu's text to the clipboard, shows a toast telling whether the copy succeeded, and
 * dismisses the menu in either case.
 */
package com.vellano.picsns.core.view;

import android.view.View;

import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.ToastUtil;

final class CopyClickListener implements View.OnClickListener {
	final CopyMenuDialog menu;

	CopyClickListener(CopyMenuDialog dialog) {
		menu = dialog;
	}

	@Override
	public final void onClick(View v) {
		boolean resp = IntentHelper.copyToClipboard(
				menu.getContext(), menu.copyText);
		ToastUtil.makeText(menu.context, resp ? "拷贝成功"
				: "拷贝失败").show();
		menu.dismiss();
	}
}
