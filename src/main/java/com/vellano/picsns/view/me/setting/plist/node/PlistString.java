/*
 * One immutable string value from a plist string element.
 */
package com.vellano.picsns.view.me.setting.plist.node;

/**
 * A plist string.
 */
public final class PlistString {
	private final String value;

	public PlistString(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}
}
