/*
 * Checked exception pairing a message with a short error-type string that callers can read back,
 * for example to tag an analytics event.
 */
package com.vellano.picsns.core.business.server.exception;

public class PoProtocolException extends Exception {

	/**
	 * Defaults to the empty string, but the only constructor overwrites it with whatever it is
	 * given, null included.
	 */
	private String errorType = "";

	public PoProtocolException(String message, String errorType) {
		super(message);
		this.errorType = errorType;
	}

	public final String getErrorType() {
		return errorType;
	}

}
