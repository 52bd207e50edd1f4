package com.vellano.picsns.core.business.server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求: POSTs a body with the protocol headers and reads the reply into an HttpResponse.
 */
public class HttpRequest {

	private static final int TIMEOUT = 30000;

	private final String url;

	public HttpRequest(String url) {
		this.url = url;
	}

	/**
	 * Percent-encodes (UTF-8) the characters above 255 and leaves the rest, so header values and
	 * whole URLs keep their form.
	 */
	public static String encode(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c <= 255) {
				buffer.append(c);
			} else {
				try {
					for (byte b : Character.toString(c).getBytes("UTF-8")) {
						buffer.append('%').append(Integer.toHexString(b & 0xFF).toUpperCase());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * 发送请求.
	 * @param headers 协议头
	 * @param body 包体 (already DES/hex when encrypt is set)
	 * @param encrypt whether the body is encrypted (the worker has then added BodyEncryptType: 2)
	 */
	public HttpResponse send(HashMap headers, String body, boolean encrypt) {
		HttpResponse response = new HttpResponse();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			if (headers != null) {
				for (Object entry : headers.entrySet()) {
					Map.Entry e = (Map.Entry) entry;
					conn.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
				}
			}
			byte[] data = (body == null ? "" : body).getBytes("UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();

			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					bytes.write(buf, 0, n);
				}
				in.close();
			}
			String content = bytes.toString("UTF-8");
			String code = conn.getHeaderField("ResultCode");
			String message = conn.getHeaderField("ResultMessage");
			response.setResultCode(code == null ? -1 : Integer.parseInt(code.trim()));
			response.setResultMessage(message == null ? null : URLDecoder.decode(message, "UTF-8"));
			response.setResponseJson(content);
		} catch (Exception e) {
			e.printStackTrace();
			response.setResultCode(-1);
			response.setResultMessage(e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return response;
	}
}
