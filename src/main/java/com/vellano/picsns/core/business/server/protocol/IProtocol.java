package com.vellano.picsns.core.business.server.protocol;

import android.content.Context;

import com.vellano.picsns.core.business.server.HttpRequest;
import com.vellano.picsns.core.business.server.exception.PoProtocolException;

import java.util.HashMap;

public interface IProtocol {

	/**
	 * Version strings pass through HttpRequest.encode like the other header values, so the signed
	 * and the sent forms are identical.
	 */
	static final String PROTOCOL_VERSION_1 = HttpRequest
			.encode("1.0");

	static final String PROTOCOL_VERSION_2 = HttpRequest
			.encode("2.0");

	static final String PROTOCOL_VERSION_3 = HttpRequest
			.encode("3.0");

	/**
	 * PID and MT are the first two fields of every signature string, in this order.
	 */
	static final String PID = "226";
	
	static final String MT = "4";

	/**
	 * Both protocol classes sign and send this version, so changing it changes every signature.
	 */
	static final String ProtocolVersion = PROTOCOL_VERSION_3;
	
	/**
	 * Initialize the protocol header.
	 * 
	 * @param body
	 *            the component protected content.
	 * @throws PoProtocolException
	 */
	public void initHeader(Context context, String body)
			throws PoProtocolException;

	/**
	 * Get http header content
	 * */
	public HashMap getHeaders();
}
