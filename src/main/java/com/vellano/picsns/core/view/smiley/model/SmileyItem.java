/*
 * Holds one picker cell: drawable id, symbol text and drawable name. A resId of 0 marks a blank
 * padding cell.
 */
package com.vellano.picsns.core.view.smiley.model;

public final class SmileyItem {

	private int resId;
	private String text;
	private String resName;
	
	public final int getResId() {
		return resId;
	}
	public final void setResId(int resId) {
		this.resId = resId;
	}
	public final String getText() {
		return text;
	}
	public final void setText(String code) {
		this.text = code;
	}
	public final String getResName() {
		return resName;
	}
	public final void setResName(String resName) {
		this.resName = resName;
	}
}
