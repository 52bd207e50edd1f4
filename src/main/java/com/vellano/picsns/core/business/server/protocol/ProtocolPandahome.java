/*
 * Builds the header map for one request by gathering device and channel values, signing them with
 * an MD5 over a fixed field order, and storing the result for getHeaders. initHeader must run
 * before getHeaders returns anything, and each call replaces the previous headers in the same map
 * object. The session id is always empty here, and the CUID repeats the IMEI.
 */
package com.vellano.picsns.core.business.server.protocol;

import com.vellano.login.helper.LoginUtils;
import android.content.Context;
import android.text.TextUtils;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.server.HttpRequest;
import com.vellano.picsns.core.business.server.exception.PoProtocolException;
import com.vellano.picsns.util.Md5Util;
import com.vellano.picsns.util.NetworkUtil;

import java.net.URLEncoder;
import java.util.HashMap;

public class ProtocolPandahome implements IProtocol {

	private static final String REQUEST_KEY = "YOUR_REQUEST_KEY";

	/**
	 * getHeaders returns this very map, so its contents change whenever initHeader runs again.
	 */
	private HashMap mHeadersMap;

	public ProtocolPandahome() {
		this.mHeadersMap = new HashMap();
	}

	@Override
	public HashMap getHeaders() {
		return this.mHeadersMap;
	}

	@Override
	public void initHeader(Context context, String body)
			throws PoProtocolException {
		// Maps a null body to "", so the signature string never gains the text "null" that
		// StringBuilder would append for a null String.
		body = (TextUtils.isEmpty(body)) ? "" : body;
		try {
			String DivideVersion = HttpRequest.encode(HiAnalytics
					.getChannel(context));// 91渠道号

			String SupPhone = android.os.Build.MODEL;
			SupPhone = URLEncoder.encode(SupPhone, "UTF-8");// 手机名称

			String SupFirm = HttpRequest
					.encode(android.os.Build.VERSION.RELEASE); // 系统版本

			String IMEI = HttpRequest
					.encode(LoginUtils.getImei(context));// IMEI

			String IMSI = HttpRequest
					.encode(LoginUtils.getImsi(context));// IMSI (测试用IMSI默认没传过来，客户端临时填充imei的值)
			// An empty IMSI is replaced by the IMEI, and that value is both signed and sent.
			if (TextUtils.isEmpty(IMSI)) {
				IMSI = IMEI;
			}

			// 生成session
			String SessionId = "";

			// UUID
			String CUID = IMEI;

			// 生成签名（签名顺序：机器人ID、终端类型、91渠道号、机型、系统版本、IMEI、IMSI、会话标识、
			// 终端唯一标识、客户端协议版本、请求包体（如果有）、客户端key、
			// ）
			StringBuilder buffer = new StringBuilder();

			// PID
			buffer.append(PID);

			// MT
			buffer.append(MT);

			// Div
			buffer.append(DivideVersion);

			// SPH
			buffer.append(SupPhone);

			// SF
			buffer.append(SupFirm);

			// IMEI
			buffer.append(IMEI);

			// IMSI
			buffer.append(IMSI);

			// SID
			buffer.append(SessionId);

			// CUID
			buffer.append(CUID);

			// pro ver
			buffer.append(IProtocol.ProtocolVersion);

			// body
			buffer.append(body);

			// The key is appended last and takes part in the signature, but it is never put into
			// the header map.
			buffer.append(REQUEST_KEY);

			String Sign = Md5Util.md5Hex(buffer.toString());
			buffer.delete(0, buffer.length());

			// Clearing first ensures no entry from an earlier call survives if a later call builds
			// a different set.
			mHeadersMap.clear();
			mHeadersMap.put("PID", PID);
			mHeadersMap.put("MT", MT);
			mHeadersMap.put("DivideVersion", DivideVersion);
			mHeadersMap.put("SupPhone", SupPhone);
			mHeadersMap.put("SupFirm", SupFirm);
			mHeadersMap.put("IMEI", IMEI);
			mHeadersMap.put("IMSI", IMSI);
			mHeadersMap.put("SessionId", SessionId);
			mHeadersMap.put("CUID", CUID);
			mHeadersMap.put("ProtocolVersion", IProtocol.ProtocolVersion);
			mHeadersMap.put("Sign", Sign);

		} catch (Exception e) {
			// Every Exception is turned into a PoProtocolException whose error type is the
			// exception's class name.
			throw new PoProtocolException(e.getMessage(), e.getClass().getName());
		} catch (Error e) {
			// Errors such as OutOfMemoryError are wrapped the same way, so callers see one checked
			// exception type for every failure.
			throw new PoProtocolException(e.getMessage(), e.getClass().getName());
		}
	}

}
