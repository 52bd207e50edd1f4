package com.vellano.picsns.view.message;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.vellano.picsns.R;

/**
 * A tappable part of a message text, drawn in the app's colour; style 1 is bold. Subclasses say
 * what a tap does.
 */
public abstract class MessageDialog extends ClickableSpan {
	private final Context context;
	private final int style;

	public MessageDialog(Context context, int style) {
		this.context = context;
		this.style = style;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(context.getResources().getColor(R.color.po_main_color));
		ds.setUnderlineText(false);
		if (style == 1) {
			ds.setTypeface(Typeface.DEFAULT_BOLD);
		}
	}
}
