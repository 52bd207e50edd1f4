package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2: what a finished request gives its callback.
 */
public final class ResponseInfo<T> {
	public final T result;
	public final int statusCode;

	public ResponseInfo(T result, int statusCode) {
		this.result = result;
		this.statusCode = statusCode;
	}
}
