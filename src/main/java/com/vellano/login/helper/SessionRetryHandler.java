/*
 * Decides whether HttpClient repeats a failed request. Only NoHttpResponseException is retried.
 */
package com.vellano.login.helper;

import java.io.IOException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 服务端未响应时重试，最多执行三次；其他错误不重试，以免重复提交
 */
final class SessionRetryHandler implements HttpRequestRetryHandler {
    final SessionClient client;

    SessionRetryHandler(SessionClient client) {
        this.client = client;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // executionCount is 1 after the first try. Counts 1 and 2 retry, and count 3 stops, so a
        // request goes out at most three times.
        return executionCount < 3 && exception instanceof NoHttpResponseException;
    }
}
