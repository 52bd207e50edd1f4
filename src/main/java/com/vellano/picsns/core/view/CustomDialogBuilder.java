/*
 * Collects a title, two button labels and two click callbacks through chained setters, then
 * create() builds a styled CustomDialog from a fixed layout. The setters only store values, so
 * they may be called in any order before create(), and each call overwrites the earlier value.
 * Each button wrapper reads its callback from this builder at click time and dismisses the dialog
 * after the callback runs.
 */
package com.vellano.picsns.core.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellano.picsns.R;

public final class CustomDialogBuilder {
	protected Context context;
	private String title;
	private String firstButtonText;

	private String secondButtonText;

	DialogInterface.OnClickListener firstButtonListener;

	DialogInterface.OnClickListener secondButtonListener;

	public CustomDialogBuilder(Context context) {
		this.context = context;
	}

	public final CustomDialogBuilder setTitle(String text) {
		title = text;
		return this;
	}

	public final CustomDialogBuilder setFirstButton(String text, DialogInterface.OnClickListener listener) {
		firstButtonText = text;
		firstButtonListener = listener;
		return this;
	}

	public final CustomDialogBuilder setSecondButton(String text, DialogInterface.OnClickListener listener) {
		secondButtonText = text;
		secondButtonListener = listener;
		return this;
	}

	public final CustomDialog create() {
		final CustomDialog dialog = new CustomDialog(context);
		android.view.Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.DialogAnim);
		dialog.setContentView(R.layout.dialog_select);
		ViewGroup group = (ViewGroup) dialog.findViewById(R.id.root);
		TextView textTitle = (TextView) group.findViewById(R.id.dlg_title);
		TextView btnFirst = (TextView) group.findViewById(R.id.dlg_first);
		TextView btnSecond = (TextView) group.findViewById(R.id.dlg_second);
		ImageView btnCancelButton = (ImageView) group.findViewById(R.id.btn_cancel);
		textTitle.setText(title);
		btnFirst.setText(firstButtonText);
		btnSecond.setText(secondButtonText);
		// A button whose listener is null still shows its text but gets no click handler, so
		// tapping it does nothing and leaves the dialog open; the cancel image is always wired and
		// only dismisses.
		if (firstButtonListener != null) {
			btnFirst.setOnClickListener(new FirstButtonClickListener(this, dialog));
		}
		if (secondButtonListener != null) {
			btnSecond.setOnClickListener(new SecondButtonClickListener(this, dialog));
		}
		btnCancelButton.setOnClickListener(new CancelClickListener(this, dialog));
		return dialog;
	}
}
