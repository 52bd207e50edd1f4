package com.vellano.picsns.view.buddy.qrcode;

/**
 * Where the capture loop stands: a frame out for decoding, a code found, or stopped.
 */
enum State {
	PREVIEW, SUCCESS, DONE
}
