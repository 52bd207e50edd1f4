/*
 * Builds a plist tree from SAX events. Open arrays and dicts are kept on a stack, alongside a
 * stack of the dict key that was pending when each opened. Only array, dict, key and string
 * elements are handled; the others only reset the text buffer. For example, in
 * <dict><key>a</key><array><string>x</string></array></dict>, "x" goes into the array, and closing
 * the array restores key "a" and stores the array under "a". Closing the dict, when no container
 * is left open, makes the dict the root.
 */
package com.vellano.picsns.view.me.setting.plist;

import com.vellano.picsns.view.me.setting.plist.node.PlistArray;
import com.vellano.picsns.view.me.setting.plist.node.PlistDict;
import com.vellano.picsns.view.me.setting.plist.node.PlistString;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Builds the plist tree from the parser's events: array, dict, key and string elements.
 */
public final class PlistRoot extends DefaultHandler {
	private final Plist plist = new Plist();
	private final ArrayList<Object> containers = new ArrayList<Object>();
	private final ArrayList<String> keys = new ArrayList<String>();
	private final StringBuilder text = new StringBuilder();
	private String key;

	public final Plist getPlist() {
		return plist;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Text is collected only since the latest opening tag, so it is the element's own text.
		text.setLength(0);
		if ("array".equals(qName)) {
			keys.add(key);
			containers.add(new PlistArray());
		} else if ("dict".equals(qName)) {
			keys.add(key);
			containers.add(new PlistDict());
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("key".equals(qName)) {
			key = text.toString();
		} else if ("string".equals(qName)) {
			add(new PlistString(text.toString()));
		} else if ("array".equals(qName) || "dict".equals(qName)) {
			// Restores the key that was pending when this container opened, so the parent dict
			// stores it under that key.
			key = keys.remove(keys.size() - 1);
			add(containers.remove(containers.size() - 1));
		}
	}

	private void add(Object element) {
		if (containers.isEmpty()) {
			plist.setRootElement(element);
			return;
		}
		Object parent = containers.get(containers.size() - 1);
		if (parent instanceof PlistArray) {
			((PlistArray) parent).add(element);
		} else {
			((PlistDict) parent).put(key, element);
		}
	}
}
