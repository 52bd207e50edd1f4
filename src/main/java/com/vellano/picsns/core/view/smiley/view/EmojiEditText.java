/*
 * Smiley spans come from the shared SmileyManager. After a paste, the refresh is queued rather
 * than run at once.
 */
package com.vellano.picsns.core.view.smiley.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.vellano.picsns.core.view.smiley.loader.SmileyManager;

/**
 * An EditText that shows smiley codes as their images, also in pasted text.
 */
public class EmojiEditText extends EditText {

	public EmojiEditText(Context context) {
		super(context);
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void applySmileys(Editable text) {
		SmileyManager.getInstance().applySpans(text);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		boolean handled = super.onTextContextMenuItem(id);
		if (id == android.R.id.paste) {
			// post runs EmojiEditTextRefresher on the view's message queue after this call
			// returns, so it runs once the pasted text is in the field.
			post(new EmojiEditTextRefresher(this));
		}
		return handled;
	}
}
