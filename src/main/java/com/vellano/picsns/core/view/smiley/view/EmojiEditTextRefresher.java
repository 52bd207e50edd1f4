/*
 * Re-applies smileys to the whole EmojiEditText content, then puts the cursor after the last
 * character.
 */
package com.vellano.picsns.core.view.smiley.view;

final class EmojiEditTextRefresher implements Runnable {
    final EmojiEditText editText;
    
    EmojiEditTextRefresher(EmojiEditText editText){
    	this.editText = editText;
    }
    
	@Override
	public final void run() {
		editText.applySmileys(editText.getText());
		editText.setSelection(editText.getText().toString().length());
	}
}
