package com.vellano.picsns.view.discover.jsbridge;

/**
 * A native function that a page calls by name through the bridge.
 */
public interface JsBridgeHandler {

	/**
	 * @param data the JSON text the page sent
	 * @param callback answers the page
	 */
	void handle(String data, JsCallback callback);
}
