package com.vellano.picsns.core.view.smiley.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vellano.picsns.core.view.smiley.loader.SmileyManager;

/**
 * A TextView that shows the smiley codes of its text as their images.
 */
public class EmojiTextView extends TextView {

	public EmojiTextView(Context context) {
		super(context);
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setEmojiText(CharSequence text) {
		setEmojiText(text, 10, 255);
	}

	/**
	 * scale is in tenths of the image's own size (1..10, else 7), alpha 0..255 (else 255).
	 */
	public void setEmojiText(CharSequence text, float scale, int alpha) {
		SmileyManager smileys = SmileyManager.getInstance();
		smileys.loadSmileys(getContext());
		setText(smileys.replaceSmileys(text, scale, alpha));
	}
}
