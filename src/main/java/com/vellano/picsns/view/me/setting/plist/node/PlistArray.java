/*
 * An ordered list of parsed plist elements, each a PlistArray, PlistDict or PlistString as
 * PlistRoot adds it.
 */
package com.vellano.picsns.view.me.setting.plist.node;

import java.util.ArrayList;

/**
 * A plist array: its elements in order.
 */
public final class PlistArray {
	private final ArrayList<Object> elements = new ArrayList<Object>();

	public final void add(Object element) {
		elements.add(element);
	}

	public final int size() {
		return elements.size();
	}

	public final Object getElement(int index) {
		return elements.get(index);
	}
}
