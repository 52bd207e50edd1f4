package com.vellano.picsns.view.me.setting.plist;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads a property list (XML plist) through its handler, which builds the tree.
 */
public final class PlistParser {
	private PlistRoot handler;

	public final void setHandler(PlistRoot handler) {
		this.handler = handler;
	}

	public final PlistRoot getHandler() {
		return handler;
	}

	public final void parse(InputStream in) throws Exception {
		SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
	}
}
