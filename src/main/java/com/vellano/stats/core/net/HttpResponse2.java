package com.vellano.stats.core.net;

/**
 * A reply of the stats server: ResultCode header (0 is success) and body.
 */
public final class HttpResponse2 {
    private final int resultCode;
    private final String body;

    HttpResponse2(int resultCode, String body) {
        this.resultCode = resultCode;
        this.body = body;
    }

    public boolean isSuccess() {
        return resultCode == 0;
    }

    public String getBody() {
        return body;
    }
}
