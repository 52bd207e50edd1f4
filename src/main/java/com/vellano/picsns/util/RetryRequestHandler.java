/*
 * Tells the Apache HTTP client whether to retry a failed request. It stops after the third
 * execution, always retries a missing response and never retries a failed TLS handshake. In every
 * other case it retries only requests that carry no body.
 */
package com.vellano.picsns.util;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RetryRequestHandler implements HttpRequestRetryHandler {
	RetryRequestHandler(final HttpXmlLoader loader) {
	}

	@Override
	public final boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		boolean retry = true;
		if (executionCount >= 3) {
			retry = false;
		} else if (exception instanceof NoHttpResponseException) {
			retry = true;
		} else if (exception instanceof SSLHandshakeException) {
			retry = false;
		} else {
			HttpRequest request = (HttpRequest) context.getAttribute("http.request");
			// A GET, as sent by HttpXmlLoader, is resent, but a request carrying an entity is not.
			retry = !(request instanceof HttpEntityEnclosingRequest);
		}
		return retry;
	}
}
