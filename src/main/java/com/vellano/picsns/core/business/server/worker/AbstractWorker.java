/*
 * Base for request workers, which share one pipeline. run turns the parameter map into a JSON
 * body, asks the subclass to build its protocol headers, and then hands both the map and the body
 * to doWork. A header failure is reported as an analytics event, and run returns null without
 * calling doWork. setBusinessCode stores the code and recomputes mEncrypt from needEncrypt. The
 * class also offers a shared JSON-to-UserInfo parser and cache flags that subclasses interpret
 * themselves.
 */
package com.vellano.picsns.core.business.server.worker;

import android.content.Context;
import android.text.TextUtils;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.business.server.exception.PoProtocolException;
import com.vellano.picsns.core.business.server.protocol.IProtocol;
import com.vellano.picsns.model.UserInfo;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractWorker {

	// 是否缓存数据到本地，客户端业务自己处理
	public boolean mCacheLocal = false;

	// 是否从本地缓存取数据，客户端业务自己处理
	public boolean mFromCache = false;

	// 业务缓存有效时长，大于0时有意义，客户端业务自己设定
	public long mCacheEffectiveTime = 0;

	/** business code, selects the api to call **/
	protected int mBusinessCode;

	/** context **/
	protected Context mContext;

	/** Protocol header information **/
	protected IProtocol mProtocol;

	/**
	 * Recomputed on each setBusinessCode call, so it reflects needEncrypt for the current code.
	 */
	protected boolean mEncrypt;

	/**
	 * if you constructed the object by this method, you mast invoke
	 * {@code setBusinessCode} method.
	 * 
	 * @param context
	 */
	AbstractWorker(Context context) {
		mContext = context;

	}

	public AbstractWorker(Context context, int businessCode) {
		this(context);
		// This runs needEncrypt during construction, before any subclass field initializers, so
		// overrides must not depend on subclass fields.
		setBusinessCode(businessCode);
	}

	protected void setBusinessCode(int businessCode) {
		mBusinessCode = businessCode;
		mEncrypt = needEncrypt();
	}

	public ServerResponse run(HashMap map) {
		// 值对象 转换成 json格式
		String body = conversToJsonFormat(map);
		// 服务协议
		try {
			initProtocol(body);
		} catch (PoProtocolException e) {
			// The event value is the business code followed directly by the error type; code 3001
			// with type "OOM" gives "3001OOM".
			HiAnalytics.submitEvent(mContext, "4048090",
					new StringBuilder(String.valueOf(mBusinessCode)).append(
							e.getErrorType()).toString());
			// A null return signals a header failure; doWork is skipped.
			return null;
		}
		return doWork(map, body);
	}

	/**
	 * Sets the code first so that needEncrypt and the protocol step see the new code before the
	 * request runs.
	 */
	ServerResponse run(int businessCode, HashMap map) {
		setBusinessCode(businessCode);
		return run(map);
	}

	// abstract

	/**
	 * 普通接口，是否需要经过加密传输
	 */
	protected abstract boolean needEncrypt();

	/**
	 * 协议初始化
	 * */
	protected abstract void initProtocol(String body)
			throws PoProtocolException;

	/**
	 * 获取接口Url
	 */
	public abstract String getUrl();

	/**
	 * 具体业务组件详细调用内容
	 * 
	 * @return
	 */
	protected abstract ServerResponse doWork(HashMap map, String body);

	/** 值对象 转换成 json格式 **/
	protected String conversToJsonFormat(HashMap map) {
		// A null or empty map yields "", which the protocol classes sign as an empty body.
		if (map == null || map.size() == 0) {
			return "";
		}
		JSONObject json = new JSONObject();
		Set<String> _keys = map.keySet();
		for (String str : _keys) {
			// Empty keys are dropped, and a key whose put throws is logged and skipped, so the
			// JSON may hold fewer entries than the map.
			if (!TextUtils.isEmpty(str)) {
				try {
					json.put(str, map.get(str));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return json.toString();
	}

	/**
	 * 解析UserInfo
	 * 
	 * @param body
	 * @return
	 */
	public UserInfo parseUser(String body) {
		// Returns null for an empty or unparsable body. Missing fields fall back to defaults, such
		// as userid -1, sex 0 and empty strings.
		UserInfo user = null;
		if (!TextUtils.isEmpty(body)) {
			try {
				JSONObject userObj = new JSONObject(body);
				user = new UserInfo(userObj
						.optLong("userid", -1), userObj
						.optString("nickname", ""), userObj
						.optString("faceicon", ""));
				user.setSignature(userObj.optString("signature",
						""));
				user.setSmallFaceIconUrl(userObj
						.optString("smallfaceicon", ""));
				user.setOriginalFaceIconUrl(userObj
						.optString("originalfaceicon", ""));
				user.setSexCode(userObj.optInt("sex", 0));
				// Following is set only when the key exists and is not JSON null; a value of 1
				// means true.
				if (!userObj.isNull("following")) {
					user.setFollowing(userObj.optInt("following",
							0) == 1);

				}
				user.setProvince(userObj.optString("province", ""));
				user.setCity(userObj.optString("city", ""));
				if (!userObj.isNull("phonecountrycode")) {
					user.setPhoneCountryCode(userObj.optString(
							"phonecountrycode", ""));
				}

				if (!userObj.isNull("phonenumber")) {
					user.setPhoneNumber(userObj.optString(
							"phonenumber", ""));
				}
				if (!userObj.isNull("mail")) {
					user.setEmail(userObj.optString(
							"mail", ""));
				}
				if (!userObj.isNull("birthday")) {
					user.setBirthday(userObj.optString("birthday", ""));
				}
				// The username fills mobile only when no mobile has been set yet.
				if (TextUtils.isEmpty(user.getMobile())) {
					if(!userObj.isNull("username")){
						user.setMobile(userObj.optString(
								"username", ""));
					}
				}
				// Status is applied after following, so when both are present, status decides the
				// following flag.
				if (!userObj.isNull("status")) {
					user.setFollowing(userObj.optInt("status",
							0) == 1);
				}
				return user;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return user;
	}

	public void setBusinessCacheLocal(boolean cacheLocal, boolean fromCache,
			long cacheEffectiveTime, boolean always) {
		mCacheLocal = cacheLocal;
		mFromCache = fromCache;
		// The effective time changes only when always is false and the time is positive; otherwise
		// the earlier value is kept. For example, (true, false, 60000, true) updates both flags
		// but leaves the time untouched.
		if (!always && cacheEffectiveTime > 0) {
			mCacheEffectiveTime = cacheEffectiveTime;
		}
	}

}
