package com.vellano.picsns.view.me.setting.plist;

/**
 * A parsed property list: its root element (a PlistArray, PlistDict or PlistString).
 */
public final class Plist {
	private Object rootElement;

	final void setRootElement(Object rootElement) {
		this.rootElement = rootElement;
	}

	public final Object getRootElement() {
		return rootElement;
	}
}
