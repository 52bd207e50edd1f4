package com.vellano.picsns.core.business.server;

/**
 * 网络返回: the result code and message from the reply headers ResultCode / ResultMessage, and the
 * body. A response made from a cached raw reply is a success whose body is that reply.
 */
public class HttpResponse {

	private int resultCode = -1;

	private String resultMessage;

	private String responseJson;

	public HttpResponse() {
	}

	public HttpResponse(String rawResponse) {
		resultCode = 0;
		responseJson = rawResponse;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public String getResponseJson() {
		return responseJson;
	}

	public void setResponseJson(String responseJson) {
		this.responseJson = responseJson;
	}

	/**
	 * 原始返回内容, as kept in the local cache.
	 */
	public String getRawResponse() {
		return responseJson;
	}

	public boolean isSuccess() {
		return resultCode == 0;
	}
}
