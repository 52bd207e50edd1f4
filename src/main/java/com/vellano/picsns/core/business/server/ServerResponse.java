package com.vellano.picsns.core.business.server;

import java.util.ArrayList;

/**
 * 服务端返回结果: what a worker's parser made of one reply (its items, the total count the server
 * gave, and the reply's result code and message).
 */
public class ServerResponse {

	/**
	 * 结果数据.
	 */
	public ArrayList items = new ArrayList();

	/**
	 * 总数.
	 */
	public int totalCount;

	private int resultCode;

	private String resultMessage;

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
}
