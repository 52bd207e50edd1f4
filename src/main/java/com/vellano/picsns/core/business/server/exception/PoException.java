/*
 * Checked exception with no message or fields; only its type carries meaning.
 */
package com.vellano.picsns.core.business.server.exception;

public class PoException extends Exception {

	public PoException() {}

}
