/*
 * Callback interface with one method, refresh(), for implementers to handle.
 */
package com.vellano.picsns.view.feeds;

public abstract interface FeedCallback {
	public abstract void refresh();
}
