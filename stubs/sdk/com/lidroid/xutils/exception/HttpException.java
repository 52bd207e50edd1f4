package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2: a failed request, with the HTTP status when there was one.
 */
public class HttpException extends Exception {
	private final int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause);
		exceptionCode = 0;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
