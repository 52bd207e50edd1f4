package com.vellano.stats.core.net;

/**
 * A reply of the stats server: ResultCode header (0 is success) and body.
 */
public final class StatsResponse {
    private final int resultCode;
    private final String body;

    StatsResponse(int resultCode, String body) {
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
