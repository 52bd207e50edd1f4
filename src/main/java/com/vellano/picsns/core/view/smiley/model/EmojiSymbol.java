/*
 * Holds one plist emoji entry: its category, code and width in row units. Blank padding entries
 * have width 1 and no code.
 */
package com.vellano.picsns.core.view.smiley.model;

public final class EmojiSymbol {

	private String category;
	private String code;
	private int width;
	
	public final String getCategory() {
		return category;
	}
	public final void setCategory(String category) {
		this.category = category;
	}
	public final String getCode() {
		return code;
	}
	public final void setCode(String code) {
		this.code = code;
	}
	public final int getWidth() {
		return width;
	}
	public final void setWidth(int width) {
		this.width = width;
	}
}
