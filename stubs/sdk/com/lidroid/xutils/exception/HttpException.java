package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2: a failed request (its message names the HTTP status when there was one).
 */
public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
