/*
 * Turns a plist-style XML stream into a flat list of EmojiSymbol, in document order. The category
 * tag sets the category for the symbols after it. A symbol tag starts a new item with its code.
 * The width tag that follows sets the width and adds the item.
 */
package com.vellano.picsns.core.view.smiley.loader;

import android.util.Xml;

import com.vellano.picsns.core.view.smiley.model.EmojiSymbol;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SmileyPlistParser {
	
	public static List parseSymbols(InputStream instream) throws IOException, XmlPullParserException {
		List symbols = null;
		EmojiSymbol symbol = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(instream, "UTF-8");
		int event = parser.getEventType();
		String category = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// The list exists from the start of the document, so input without entries yields
				// an empty list.
				symbols = new ArrayList();
				break;
			case XmlPullParser.START_TAG:
			if (parser.getName().equals("category")) {
				// next moves to the tag's text node, which getText then reads.
				parser.next();
				category = parser.getText();
			} 
			else if (parser.getName().equals("symbol")) {
				parser.next();
				symbol = new EmojiSymbol();
				symbol.setCategory(category);
				symbol.setCode(parser.getText());
			} 
			else if (parser.getName().equals("width")){
				parser.next();
				symbol.setWidth(Integer.parseInt(parser.getText()));
				// An item joins the list only once its width is read; a symbol tag without a
				// following width is never added.
				symbols.add(symbol);
				symbol = null;
			}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			event = parser.next();
		}
		return symbols;
	}
}
