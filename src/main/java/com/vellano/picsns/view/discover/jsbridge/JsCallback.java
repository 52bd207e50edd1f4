package com.vellano.picsns.view.discover.jsbridge;

/**
 * Sends one reply back to the page function that made the call. Runs on the UI thread.
 */
public interface JsCallback {

	void respond(String json);
}
