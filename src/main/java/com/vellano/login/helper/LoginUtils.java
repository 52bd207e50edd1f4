/*
 * Collects helpers for the login flow: values kept in the private preferences file loginprefs
 * (user id, auto-login token, phone-login flag, saved phone with code send time, login type),
 * device and app identifiers with fallbacks, checks for phone numbers and passwords, intents aimed
 * at the host app, and screen and network checks. The user id and auto-login token are also held
 * in static fields; their setters write the file and the field together, and their getters return
 * the field once it holds a usable value. buildLoginSuccessIntent reads the stored login type,
 * reports it through AnalyticsReporter and then clears it.
 */
package com.vellano.login.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dalneno.mobile.xiutu.R;

import java.lang.reflect.Method;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LoginUtils {

    public static long getUserId(Context context){
        // Only a positive id counts as cached, so while no user is stored (the -1 default) every
        // call reads the preferences again.
        if(cachedUserId > 0){
            return cachedUserId;
        }
        SharedPreferences sp = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
        long uid = sp.getLong("login_user_id", -1);
        cachedUserId = uid;
        return uid;
    }
    public static void setUserId(Context context, long userId){
        SharedPreferences sp = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
        // commit writes synchronously, and the field is then updated so getUserId returns this id
        // without reading the file.
        sp.edit().putLong("login_user_id", userId).commit();
        cachedUserId = userId;
    }
    
    public static String getAutoLoginToken(Context context){
        // A stored null is not cached: while no token is saved, each call reads the preferences
        // again.
        if( cachedAutoLoginToken != null){
            return cachedAutoLoginToken;
        }
        SharedPreferences sp = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
        String token = sp.getString("login_auto_login_token", null);
        cachedAutoLoginToken = token;
        return token;
    }
    
    public static void setAutoLoginToken(Context context, String token){
        SharedPreferences sp = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
        sp.edit().putString("login_auto_login_token", token).commit();
        // Passing null removes the key from the preferences and resets the field to null.
        cachedAutoLoginToken = token;
    }

	/** 判断用户是否通过手机登录  */
	public static boolean isLoginByPhone(Context context){
		SharedPreferences sp = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
		boolean loginByPhone = sp.getBoolean("loginByPhone", false);
		return loginByPhone;
	}
	
	/** 标记用户通过手机登录  */
	public static void setLoginByPhone(Context context){
		SharedPreferences sp = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
	 	// Only ever writes true; nothing in this class sets the flag back to false.
	 	sp.edit().putBoolean("loginByPhone", true).commit();
	}

    /** 获取imei */
    public static String getImei(Context context){
        // "91" is returned when context is null, when the id is null or empty, or when any lookup
        // throws.
        String ret = "91";
        if(context == null)
            return ret;
        try{
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ret = tm.getDeviceId();
            if(ret != null && !"".equals(ret)){
                return ret;
            }
            ret = "91";
        }catch(Exception e){
            e.printStackTrace();
        }
        return ret;
    }

	/** 获取IMSI */
	public static String getImsi(Context context){
		String ret = "91";
		if(context == null)
		    return ret;
		try{
		    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		    // Same fallback rules as getImei, reading the subscriber id instead.
		    ret = tm.getSubscriberId();
			if(ret != null && !"".equals(ret)){
			    return ret;
			}
			ret = "91";
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}

    /** 获取cuid */
	public static String getCuid(Context context){
	    if(context == null){
	        return "";
	    }
		String ret = "";
		try{
		    // The class is loaded by name through the context's class loader; any failure, from a
		    // missing class to a non-String result, leaves the empty string, while a null result
		    // is returned as null.
		    Class<?> ndClz = context.getClassLoader().loadClass("com.nd.analytics.NdAnalytics");
		    Method m = ndClz.getDeclaredMethod("getCUID", Context.class);
		    ret = (String) m.invoke(ndClz, context);
	    }catch (Exception e){
	        e.printStackTrace();
	    }
		return ret;
	}
    
	/** 获取版本号 */
	public static String getAppVersionName(Context context){
	    String ret = "";
		try{
		    PackageManager pm = context.getPackageManager();
		    // If the package lookup throws, the empty string is returned.
		    PackageInfo info  = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		    ret = info.versionName;
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}

    /**
     * 是否有效的手机号码
     * @param phoneNumber
     * @return
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        // At least 11 characters are required with no upper bound, then the anchored pattern
        // allows digits only; for example "12345678901" passes, while a 10-digit string or one
        // containing a dash fails.
        if(TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
            return false;
        }
        Pattern pattern = Pattern.compile("^[0-9]*$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.find();
    }

    /**
     * 密码是否有效
     * 
     * @param password
     * @return
     */
    public static boolean isValidPassword(String password) {
        // Length must be 6 to 18 characters inclusive; a 5- or 19-character password returns false
        // before the pattern is applied.
        if (TextUtils.isEmpty(password) || password.length() < 6
                || password.length() > 18) {
            return false;
        }
        // 需要满足哪些条件，暂时没有方案
        Pattern pattern = Pattern
                .compile("");
        Matcher matcher = pattern.matcher(password);
        return matcher.find();
    }

    /**
     * 返回密码格式错误的提示
     * 
     * @param password
     * @return
     */
    public static String getPasswordError(String password) {
        String error = "密码不能为空";
        // The branches follow the same length limits as isValidPassword, so a length problem is
        // reported first, and any input of 6 to 18 characters gets the format message.
        if (TextUtils.isEmpty(password)) {
            error = "密码不能为空";
        } else if (password.length() < 6) {
            error = "密码至少6位";
        } else if (password.length() > 18) {
            error = "密码不能超过18位";
        } else { // 密码格式错误
            error = "密码只能包含数字、字母、下划线、小数点";
        }
        return error;
    }

    /**
     * 获取来自登录的intent
     */
    public static Intent buildLoginSuccessIntent(Context context, long userId, String secretKey) {
        // 上报并清理登陆方式
        if (!TextUtils.isEmpty(LoginUtils.getLoginType(context))) {
            // The stored login type is sent as the label with an empty event name, then cleared so
            // the same type is reported only once.
            AnalyticsReporter.reportEvent(context, "",LoginUtils.getLoginType(context));
            LoginUtils.setLoginType(context, "");
        }
        // The action and the target package both come from string resources, and setPackage limits
        // delivery to that package.
        Intent intent = new Intent(context.getString(R.string.login_success_redirect_intent));
        intent.putExtra("uid", userId);
        intent.putExtra("secretkey", secretKey);
        intent.setPackage(context.getString(R.string.used_in_package));
        return intent;
    }

    /**
     * 获取宿主应用的启动intent
     * 
     * @param context
     */
    public static Intent getLaunchIntent(Context context) {
        // Requires the host package to be installed with a launch activity; otherwise
        // getLaunchIntentForPackage gives null and the next line throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getString(R.string.used_in_package));
        intent.putExtra("extra_show_splash_anim", false);
        return intent;
    }
    
    /**
     * 生成24位的随机字符串，字符包括：ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789._
     */
    public static String generateRandomString() {
        final String LIMITEDCHAR = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789._";
        int length = 24;
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Each of the 24 positions draws uniformly from 64 characters, giving 64^24 possible
            // strings.
            int number = random.nextInt(LIMITEDCHAR.length());
            sb.append(LIMITEDCHAR.charAt(number));
        }
        return sb.toString();
    }

    /** 获取屏幕宽度和高度 竖屏模式下：width < height */
    private static int[] getScreenSize(Context context) {
        int[] size = new int[2];
        // 720 by 1280 is returned if context is null or the display query throws.
        size[0] = 720;
        size[1] = 1280;
        if (context == null) {
            return size;
        }
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Values are reordered so size[0] is the shorter side in any orientation; a landscape
            // 1920x1080 display gives {1080, 1920}.
            boolean isVertical = 
                 (display.getWidth() < display.getHeight());
            int width = isVertical?display.getWidth():display.getHeight();
            int height = isVertical?display.getHeight():display.getWidth();
            size[0] = width;
            size[1] = height;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
    
    public static boolean isSmallScreen(Context context) {
        // Compares the shorter side, so a 480x800 screen counts as small in either orientation,
        // while the 720 default used on failure never does.
        return getScreenSize(context)[0] <= 480;
    }
    
	/** 保存手机号和验证码发送时间 */
	public static void savePhoneAndCheckTime(Context context, String phone, long checkTime){
		SharedPreferences sp = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
	 	sp.edit().putString("phone", phone).commit();
	 	sp.edit().putLong("time_check_code", checkTime).commit();
	}
	
	/** 获取保存的手机号 */
	public static String getSavedPhone(Context context){
		SharedPreferences sp = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
		// Returns "0" when no phone has been saved, just as getCheckCodeTime returns 0 when no
		// send time exists.
		String phone = sp.getString("phone", "0");
		return phone;
	}
	
	/** 获取验证码发送时间 */
	public static long getCheckCodeTime(Context context){
		SharedPreferences sp = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
		long time = sp.getLong("time_check_code", 0);
		return time;
	}
	

    private static String getLoginType(Context context) {
        SharedPreferences sp = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
        // The login type lives under the key time_login_type; an empty string means none, which
        // buildLoginSuccessIntent treats as nothing to report.
        String loginType = sp.getString("time_login_type", "");
        return loginType;
    }
    
    public static void setLoginType(Context context, String loginType) {
        SharedPreferences sp = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
        // Passing an empty string clears the type, as buildLoginSuccessIntent does after reporting
        // it.
        sp.edit().putString("time_login_type", loginType).commit();
    }
	
    /**
     * The synchronized method locks on the LoginUtils class; it returns true only when the active
     * network is both available and connected, and false for a null context or a missing
     * ConnectivityManager.
     */
    public static synchronized boolean isNetworkAvailable(Context context) {
        boolean enable = false;
        if (context == null) {
            return enable;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) {
                enable = true;
            }
        }

        return enable;
    }
    
    /**
     * Returns the parameter unchanged; a null value stays null.
     * 
     * @param str the string value for checking
     * @return the same string value
     */
    public static String normalizeString(String str) {
        if (str == null) {
            return null;
        }
        return str;
    }
    
    /** 隐藏键盘 */
    public static void hideKeyboard(final Context context, View view) {
        if(view == null || context == null) {
            return;
        }
        // The token of the given view's window selects which input is hidden, and flags 0 requests
        // no special conditions.
        final InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 用户id  */

    private static long cachedUserId = -1;
    /**
     * Cached copy of login_auto_login_token; null means either not loaded yet or not stored, and
     * getAutoLoginToken rereads the file in both cases.
     */
    private static String cachedAutoLoginToken = null;
    
}
