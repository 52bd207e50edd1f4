/*
 * Builds signed request headers the way ProtocolPandahome does, with several differences. The
 * session id comes from the stored token, the CUID from the login helper, and a screen resolution
 * joins the signed fields. When the constructor's encrypt flag is set, a BodyEncryptType header is
 * added. ChannelID and Language are also sent, but they are not signed. initHeader must be called
 * before getHeaders returns content, and each call replaces the previous entries in the shared
 * map.
 */
package com.vellano.picsns.core.business.server.protocol;

import com.vellano.login.helper.LoginUtils;
import android.content.Context;
import android.text.TextUtils;

import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.server.HttpRequest;
import com.vellano.picsns.core.business.server.exception.PoProtocolException;
import com.vellano.picsns.util.Md5Util;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.ScreenUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class ProtocolPo implements IProtocol {

	private static final String REQUEST_KEY = "YOUR_REQUEST_KEY";

	private HashMap mHeadersMap;

	/**
	 * Fixed at construction; it decides both the BodyEncryptType value and whether that header is
	 * sent at all.
	 */
	private boolean mEncrypt;

	public ProtocolPo(boolean encrypt) {
		mEncrypt = encrypt;
		this.mHeadersMap = new HashMap();
	}

	@Override
	public HashMap getHeaders() {
		return this.mHeadersMap;
	}

	@Override
	public void initHeader(Context context, String body)
			throws PoProtocolException {
		body = (TextUtils.isEmpty(body)) ? "" : body;
		// 实体BODY加密方式（ 1 不加密 2 加密）
		int BodyEncryptType = 1;
		// The value is 2 when encrypting; the default of 1 is never sent, because the header is
		// added only when mEncrypt is true.
		if (mEncrypt) {
			BodyEncryptType = 2;
		}

		try {
			String DivideVersion = HttpRequest
					.encode(HiAnalytics.getChannel(context));// 91渠道号
			String SupPhone = android.os.Build.MODEL;
			SupPhone = URLEncoder.encode(SupPhone, "UTF-8");// 手机名称
			String SupFirm = HttpRequest
					.encode(android.os.Build.VERSION.RELEASE); // 系统版本
			String IMEI = HttpRequest
					.encode(LoginUtils.getImei(context));// IMEI

			String IMSI = HttpRequest
					.encode(LoginUtils.getImsi(context));// IMSI (测试用IMSI默认没传过来，客户端临时填充imei的值)
			if (TextUtils.isEmpty(IMSI)) {
				IMSI = IMEI;
			}

			// 生成session
			String SessionId = "";
			// With no token stored, an empty session id is both signed and sent.
			if (SessionPrefs.getToken() != null) {
				SessionId = SessionPrefs.getToken();
			}

			// UUID
			String CUID = HttpRequest
					.encode(LoginUtils.getCuid(context));

			// Resolution
			int[] arr = ScreenUtil.getScreenWH(context);
			// The first two values of the screen array are joined by an uppercase X, so a 1080 by
			// 1920 array gives "1080X1920". This sits between CUID and protocol version in the
			// signature.
			String Resolution = arr[0] + "X" + arr[1];

			// 生成签名（签名顺序：机器人ID、终端类型、91渠道号、机型、系统版本、IMEI、IMSI、会话标识、
			// 终端唯一标识、分辨率、客户端协议版本、请求包体（如果有）、客户端key、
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

			// Res
			buffer.append(Resolution);

			// pro ver
			buffer.append(ProtocolVersion);

			// body
			buffer.append(body);

			buffer.append(REQUEST_KEY);

			String Sign = Md5Util.md5Hex(buffer.toString());
			buffer.delete(0, buffer.length());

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

			mHeadersMap.put("Resolution", Resolution);
			mHeadersMap.put("ProtocolVersion", ProtocolVersion);

			// BodyEncryptType is added after the signature is computed, so it is not covered by
			// Sign.
			if (mEncrypt) {
				mHeadersMap.put("BodyEncryptType", BodyEncryptType + "");
			}

			mHeadersMap.put("Sign", Sign);
			// This is the raw channel value, while DivideVersion carries the encoded form; neither
			// ChannelID nor Language is signed.
			mHeadersMap.put("ChannelID", HiAnalytics.getChannel(context));
			mHeadersMap.put("Language", NetworkUtil.getLanguage());

		} catch (UnsupportedEncodingException uee) {
			// Only encoding failures and OutOfMemoryError are converted; any other runtime
			// exception passes to the caller unwrapped.
			throw new PoProtocolException(uee.getMessage(), "uee");
		} catch (OutOfMemoryError uee) {
			// Requests a collection before reporting the OOM, with the error type set to "OOM".
			System.gc();
			throw new PoProtocolException(uee.getMessage(), "OOM");
		}
	}

}
