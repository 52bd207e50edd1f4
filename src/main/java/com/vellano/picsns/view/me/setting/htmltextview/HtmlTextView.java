package com.vellano.picsns.view.me.setting.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that, once init() has run, shows each plain string it is given as HTML.
 */
public class HtmlTextView extends TextView {
	private boolean html;

	public HtmlTextView(Context context) {
		super(context);
	}

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void init() {
		html = true;
		setLinksClickable(true);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (html && text instanceof String) {
			text = Html.fromHtml((String) text);
		}
		super.setText(text, type);
	}
}
