package com.milevio.net;

/**
 * A reply of the stats server: ResultCode header (0 is success) and body.
 */
public final class HttpResult
{

    private final int resultCode;
    private final String body;

    HttpResult(int resultCode, String body)
    {
        this.resultCode = resultCode;
        this.body = body;
    }

    public final boolean isSuccess()
    {
        return resultCode == 0;
    }

    public final String getBody()
    {
        return body;
    }
}
