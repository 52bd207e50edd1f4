/*
 * Callback the paster preview popup runs when its download button is clicked.
 */
package com.vellano.picsns.shop;

public abstract interface DownloadCallback {
	abstract void onDownloadClick();
}
