/*
 * Single no-argument callback named onChanged; it carries no payload.
 */
package com.vellano.picsns.core.view.smiley.view;

public interface OnSmileyChangeListener {
	
	public void onChanged();
}
