package com.vellano.picsns.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.SessionClient;
import com.vellano.picsns.PoApplication;
import com.vellano.picsns.core.push.PushChannel;
import com.vellano.picsns.model.UserInfo;

// Session preferences helper, used to get user and session data.
public class SessionPrefs {

	/**
	 * Backed by the private preferences file "po".
	 */
	private SharedPreferences prefs;
	private static volatile SessionPrefs instance;
	
	private SessionPrefs(Context context) {
		prefs = context.getSharedPreferences("po", Context.MODE_PRIVATE);
	}

	/**
	 * Created once. The context of the first caller is kept, and later contexts are ignored.
	 */
	public static SessionPrefs getInstance(Context context) {
		if (instance == null) {
			synchronized(SessionPrefs.class) {
				if (instance == null) {
					instance = new SessionPrefs(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Needs both a uid above zero and a non-empty session id. hasLoggedInUser checks only the uid,
	 * so it can be true while this is false.
	 */
	public static boolean isLoggedIn(Context context) {
		return LoginUtils.getUserId(context) > 0 && !TextUtils.isEmpty(SessionClient.getSessionId());
	}
	
	public static String getUidString(Context context) {
		return String.valueOf(LoginUtils.getUserId(context));
	}
	
	public static long getUid(Context context) {
		return LoginUtils.getUserId(context);
	}
	
	public static boolean hasLoggedInUser(Context context) {
		return LoginUtils.getUserId(context) > 0;
	}
	
	public static String getToken() {
		return SessionClient.getSessionId();
	}
	
	/**
	 * A uid of -1 makes hasLoggedInUser false and isLoggedOut true.
	 */
	public static void clearSession(Context context) {
		LoginUtils.setUserId(context, -1);
		SessionClient.forceSessionId("");
		LoginUtils.setAutoLoginToken(context, null);
	}
	
	/**
	 * A uid of zero also counts as logged out.
	 */
	public static boolean isLoggedOut(Context context) {
		return LoginUtils.getUserId(context) <= 0;
	}
	
	// Copies the stored uid and session id into the application's user
	public static void restoreUser(Activity caller) {
		
		PoApplication po = (PoApplication) caller.getApplication();
		if (po == null) return;
		UserInfo user = po.getUserInfo();
		
		long uid = LoginUtils.getUserId(caller);
		String session = SessionClient.getSessionId();
		// Nothing is copied unless both values are present.
		if (uid > 0 && !TextUtils.isEmpty(session)) {
			user.setUserId(uid);
			user.setSessionId(session);
		}
		
	}
	
	/**
	 * 更新全局Application的用户信息
	 * @param caller activity whose application holds the user
	 * @param u user info to update
	 */
	public static void saveUser(Activity caller, UserInfo u) {
		PoApplication po = (PoApplication) caller.getApplication();
		if (po == null || u == null) return;
		UserInfo user = po.getUserInfo();
		
		user.setUserId(u.getUserId());
		user.setNickname(u.getNickname());
		user.setPhotoUrl(u.getPhotoUrl());
		user.setSignature(u.getSignature());
		user.setSexCode(u.getSexCode());
		user.setFollowing(u.isFollowing());
		user.setEmail(u.getEmail());
		user.setCity(u.getCity());
		user.setProvince(u.getProvince());
		user.setOriginalFaceIconUrl(u.getOriginalFaceIconUrl());
		user.setPhoneCountryCode(u.getPhoneCountryCode());

		// Gender, wechat, last active time and mobile are overwritten only when the incoming
		// mobile is non-empty. Otherwise the previous values stay.
		if (!TextUtils.isEmpty(u.getMobile())) {
			user.setGender(u.getGender());
			user.setWechat(u.getWechat());
			user.setLastActiveTime(u.getLastActiveTime());
			user.setMobile(u.getMobile());
		}
		
	}
	
	/**
	 * Clean the user login info in all global scope(SharedPreferences & Application)
	 * and clear the push channel id
	 * @param caller activity whose application holds the user
	 */
	public static void logout(Activity caller) {
		// Stored session data is cleared first, then the in-memory user, then the push channel id.
		clearSession(caller);
		
		PoApplication po = (PoApplication) caller.getApplication();
		if (po != null) {
			UserInfo u = po.getUserInfo();
			// The -1 uid and empty session id match what clearSession stores.
			u.setUserId(-1);
			u.setSessionId("");
			u.reset();
		}
		
		PushChannel.clearChannelId();
	}
	
	public final boolean isWatermarkEnabled() {
		// Defaults to enabled when never set.
		return prefs.getBoolean("set_watermark", true);
	}
	
	public final void setWatermarkEnabled(boolean enabled) {
		// commit writes synchronously before returning.
		prefs.edit().putBoolean("set_watermark", enabled).commit();
	}
	
	public final void setEditorPermission(int permission) {
		prefs.edit().putInt("key_editor_permission", permission).commit();
	}
	
	public final int getEditorPermission() {
		// Returns -1 when never set.
		return prefs.getInt("key_editor_permission", -1);
	}
    
};
