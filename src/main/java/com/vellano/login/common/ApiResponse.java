/*
 * Holds what the server returned for one call: result code, message, body encryption type,
 * network-error flag and body text. It classifies the outcome for callers.
 */
package com.vellano.login.common;

/**
 * 登录服务端接口的结果：结果码、结果信息（响应头 ResultCode、ResultMessage）和响应内容
 */
public class ApiResponse {

    /** 会话失效，需要重新申请 Session 的结果码 */
    public static final int SESSION_EXPIRED = 8;

    /**
     * Starts at -1 so a response whose code was never set counts as a failure.
     */
    private int resultCode = -1;
    private String message;
    private int bodyEncryptType;
    private boolean networkError;
    private String responseString;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getBodyEncryptType() {
        return bodyEncryptType;
    }

    public void setBodyEncryptType(int bodyEncryptType) {
        this.bodyEncryptType = bodyEncryptType;
    }

    public boolean isNetworkError() {
        return networkError;
    }

    public void setNetworkError(boolean networkError) {
        this.networkError = networkError;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public boolean isSuccess() {
        // A network error is a failure even if a code of 0 was set.
        return !networkError && resultCode == 0;
    }

    /** 网络错误或会话失效以外的失败：重新申请 Session 也无济于事 */
    public boolean isNonRetryable() {
        // Code 8 without a network error gives false; that is the one case where renewing the
        // session can help. A network error, or any other code such as 0 or 3, gives true.
        return networkError || resultCode != SESSION_EXPIRED;
    }
}
