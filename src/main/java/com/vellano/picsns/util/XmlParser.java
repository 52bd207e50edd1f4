package com.vellano.picsns.util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A node of a parsed XML text: its child elements by name and its attributes.
 */
public final class XmlParser {

	private final Node node;

	private XmlParser(Node node) {
		this.node = node;
	}

	public static XmlParser parse(String xml) throws Exception {
		return new XmlParser(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))));
	}

	/**
	 * @return the first child element with this name, or null
	 */
	public XmlParser getChild(String name) {
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i) instanceof Element && name.equals(children.item(i).getNodeName())) {
				return new XmlParser(children.item(i));
			}
		}
		return null;
	}

	/**
	 * @return the attribute's value, or defValue when the node has no such attribute
	 */
	public String getValue(String attribute, String defValue) {
		if (node instanceof Element && ((Element) node).hasAttribute(attribute)) {
			return ((Element) node).getAttribute(attribute);
		}
		return defValue;
	}
}
