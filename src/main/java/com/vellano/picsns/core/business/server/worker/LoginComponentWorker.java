/*
 * Sends no protocol headers, uses no URL and never encrypts; all network work is done by the login
 * component. Per-code handlers turn the parsed reply into a ServerResponse: 8001 returns the raw
 * JSON, 8002 a parsed UserInfo, 8005 passes the code, message and JSON through, and 8003 and 8004
 * return null.
 */
package com.vellano.picsns.core.business.server.worker;

import android.content.Context;
import android.text.TextUtils;

import com.vellano.picsns.core.business.server.HttpResponse;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.model.UserInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the login component by class name at run time, calls its static loginApi_<code>(Context,
 * String), and passes the parsed reply to the private serverApi_<code>(HttpResponse) here.
 */
public class LoginComponentWorker extends AbstractWorker {

	LoginComponentWorker(Context context) {
		super(context);
	}

	public LoginComponentWorker(Context context, int businessCode) {
		super(context, businessCode);
	}

	@Override
	protected ServerResponse doWork(HashMap paramsMap, String body) {
		StringBuilder apiName = new StringBuilder();
		// Code 8002 builds "loginApi_8002" here and "serverApi_8002" below, so both names must
		// exist for a code to work.
		apiName.append("login").append("Api_").append(mBusinessCode);
		try {
			Class<?> loginComponent = Class
					.forName("com.vellano.login.helper.LoginServerApi");
			Method loginApi = loginComponent.getDeclaredMethod(
					apiName.toString(), new Class[] { Context.class,
							String.class });
			String returnStr = null;
			if (loginApi != null) {
				loginApi.setAccessible(true);
				// The login method is static, so the receiver is null; body is the JSON string
				// produced by run.
				returnStr = (String) loginApi.invoke(null,
						new Object[] { mContext, body });
			}
			StringBuilder handlerApi = new StringBuilder();
			handlerApi.append("serverApi_").append(mBusinessCode);
			Method method = getClass().getDeclaredMethod(handlerApi.toString(),
					HttpResponse.class);
			if (method != null) {
				method.setAccessible(true);
				// The parse result is never null; a null or malformed reply arrives as an
				// HttpResponse with default fields.
				return (ServerResponse) method.invoke(this,
						parseLoginReturnJson(returnStr));
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// Reflection failures, and exceptions thrown inside either invoked method, are logged and
		// produce null. Other runtime exceptions, such as a ClassCastException on the return
		// value, propagate.
		return null;
	}
	
	private static HttpResponse parseLoginReturnJson(String result) {
		HttpResponse httpResponse = new HttpResponse();
		if(null != result){
			try {
			JSONObject json= new JSONObject(result);
			// A missing code becomes -1, and a missing message or JSON becomes null.
			httpResponse.setResultCode(json.optInt("resultCode", -1));
			httpResponse.setResultMessage(json.optString("resultMessage", null));
			httpResponse.setResponseJson(json.optString("responseJson", null));
			} catch (Exception e) {
				// A reply that is not valid JSON throws before any setter runs, so all fields keep
				// their HttpResponse defaults.
				e.printStackTrace();
			}
		}
		return httpResponse;
	}

	@Override
	public String getUrl() {
		return null;
	}

	@Override
	protected boolean needEncrypt() {
		return false;
	}

	@Override
	protected void initProtocol(String body) {
	}
 
	private ServerResponse serverApi_8001(HttpResponse response) {
		ServerResponse result = new ServerResponse();
		// 业务逻辑处理
		String data = response.getResponseJson();
		// All three checks must pass; otherwise an empty response is returned.
		if (response.getResultCode() == 0 && !TextUtils.isEmpty(data) && response.isSuccess()) {
			result.items.add(data);
		}
		return result;
	}

	private ServerResponse serverApi_8002(HttpResponse response) {
		ServerResponse result = new ServerResponse();
		// 业务逻辑处理
		String data = response.getResponseJson();
		if (response.getResultCode() == 0 && !TextUtils.isEmpty(data) && response.isSuccess()) {
			try {
				// validates the data before parsing the user
				new JSONObject(data);
				UserInfo user = super.parseUser(data);
				result.items.add(user);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private ServerResponse serverApi_8003(HttpResponse response) {
		return null;
	}

	private ServerResponse serverApi_8004(HttpResponse response) {
		return null;
	}

	private ServerResponse serverApi_8005(HttpResponse response) {
		ServerResponse result = new ServerResponse();
		result.setResultCode(response.getResultCode());
		result.setResultMessage(response.getResultMessage());
		// Exactly one item is added, even when the response JSON is null.
		result.items.add(response.getResponseJson());
		return result;
	}
	

}
