package com.vellano.picsns.core.net.upgrade;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Reads the upgrade reply's elements.
 */
final class XmlUtil {

	private XmlUtil() {
	}

	/**
	 * @return the text of the first element with this name, or null when there is none
	 */
	static String getElementText(Document document, String name) {
		NodeList nodes = document.getElementsByTagName(name);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
	}
}
