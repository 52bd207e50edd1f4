/*
 * Shared base for the login screens, holding the three third-party login flows and their shared
 * state. Each flow first checks that the client app is installed, records the login type through
 * LoginUtils, and then starts that SDK's authorization. QQ and Weibo results come back through
 * onActivityResult. The QQ SDK instance and the app ids are static, so they are created once and
 * shared by every subclass instance, while the progress dialog, QQ callback and Weibo handler
 * belong to each screen. uiHandler lets callbacks re-enable the login buttons by sending message
 * 1.
 */
package com.vellano.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.WeChatLogin;
import com.dalneno.mobile.xiutu.R;
import com.sina.weibo.sdk.a.a.a;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

/**
 * 登录页面的基类,包含登陆页面的公共逻辑,例如登陆回调,获取授权等等
 * 
 */
public class BaseActivity extends Activity{
	/** 用于 UI 线程回调 */
	public Handler uiHandler = new BaseActivityHandler(this);
	
	/** QQ 的 APP_ID */
	public static String qqAppId;
	/** QQ 的 APP_KEY */
	public static String qqAppKey;
	/**
	 * Created lazily on the first QQ login and kept across screens because it is static.
	 */
	private static Tencent tencent;
	/**
	 * Created together with tencent, and recreated in onActivityResult if it is missing there.
	 */
	private QqLoginCallback qqLoginListener;
	
	public ProgressDialog progressDialog;
	
	/** weibo 的 APP_ID */
	public static String weiboAppId;
	/**
	 * Replaced on each Weibo login, and given every activity result while it is set.
	 */
	private a weiboSsoHandler;
	
	private View wechatButton;
	private View qqButton;
	private View weiboButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, so subclasses must call super.onCreate before they use progressDialog;
		// being cancelable lets back dismiss it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("");
		progressDialog.setCancelable(true);
	}

	/** 微信登陆 */
	public final boolean loginWithWeChat() {
		boolean success = true;
		// When the WeChat app is missing, the method returns false and starts no authorization.
		if (!isPackageInstalled("com.tencent.mm")) {
			Toast.makeText(this, "", Toast.LENGTH_LONG).show();
			success = false;
		}else{
			LoginUtils.setLoginType(this, "");
			Toast.makeText(this, "第三方登录跳转中..", Toast.LENGTH_LONG).show();
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "po_demo_test";
			// Returns whether the request was sent; it is false when WeChatLogin gives no API
			// object.
			success = WeChatLogin.getWxApi(this) != null ? WeChatLogin.getWxApi(this).sendReq(req) : false;
		}
		return success;
	}

	/** QQ 登陆 */
	public final boolean loginWithQq() {
		boolean success = true;
		// Either the full or the lite QQ client is accepted.
		if (!isPackageInstalled("com.tencent.mobileqq") 
				&& !isPackageInstalled("com.tencent.qqlite")) {
			Toast.makeText(this, "", Toast.LENGTH_LONG).show();
			success = false;
			enableLoginButtons();
		} else {
			LoginUtils.setLoginType(this, "qq");
			if(tencent == null){
				qqAppId = getResources().getString(R.string.QQ_APPID);
				qqAppKey = getResources().getString(R.string.QQ_APPKEY);
				tencent = Tencent.createInstance(qqAppId, this);
				qqLoginListener = new QqLoginCallback(this);
			}
			// With no valid session the login starts. A valid session is logged out instead and
			// the buttons are re-enabled; true is still returned, although no login was started.
			if(!tencent.isSessionValid()){
				Toast.makeText(this, "第三方登录跳转中..", Toast.LENGTH_LONG).show();
				tencent.login(this, "all", qqLoginListener);
			}else{
				tencent.logout(this);
				enableLoginButtons();
			}
		}		
		return success;
	}

	
	/** 启用登陆按钮 */
	public final void enableLoginButtons(){
		if(wechatButton != null)
			wechatButton.setEnabled(true);
		if(qqButton != null)
			qqButton.setEnabled(true);
		if(weiboButton != null)
			weiboButton.setEnabled(true);
	}

	/**
	 * 微博登陆
	 */
	public final void loginWithWeibo() {
		if (!isPackageInstalled("com.sina.weibo") && 
				!isPackageInstalled("com.sina.weibog3")) {
			Toast.makeText(this, "", Toast.LENGTH_LONG).show();
			enableLoginButtons();
		} else {
			LoginUtils.setLoginType(this, "sina");
			Toast.makeText(this, "第三方登录跳转中..", Toast.LENGTH_LONG).show();
			weiboAppId = getResources().getString(R.string.WB_APPID);
			// Built anew on every tap from the app id read from resources, a redirect address and
			// a comma-joined scope list; any previous handler is replaced.
			com.sina.weibo.sdk.a.a_2 authInfo = new com.sina.weibo.sdk.a.a_2(this,
					weiboAppId,
					"https://api.weibo.com/oauth2/default.html", 
					"email," +
				"direct_messages_read," +
				"direct_messages_write," +
				"friendships_groups_read," +
				"friendships_groups_write," +
				"statuses_to_me_read," +
				"follow_app_official_microblog");
			weiboSsoHandler = new a(this, authInfo);
			weiboSsoHandler.a(new WeiboAuthCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ 登录的请求码
		if (requestCode == Tencent.REQUEST_LOGIN) {
			// -1 is Activity.RESULT_OK, so cancelled or failed QQ results are ignored; nothing
			// happens if tencent was never created.
			if (resultCode == -1) {
				if(tencent != null){
					if(qqLoginListener == null)
						qqLoginListener = new QqLoginCallback(this);
					try {
						// Exceptions while handling the returned data are caught and shown as a
						// short toast, so the screen keeps running.
						tencent.handleLoginData(data, qqLoginListener);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "QQ 登录出现异常", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, QQ's included, is also passed to the Weibo handler whenever one exists.
		if(weiboSsoHandler != null)
			weiboSsoHandler.a(requestCode, resultCode, data);
	}
	
	/**
	 * An absent package makes getPackageInfo throw NameNotFoundException, which maps to false.
	 */
	private boolean isPackageInstalled(String packagename) {
		boolean found = true;
		PackageManager packageManager = getPackageManager();
		try {
			packageManager.getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			found = false;
		}
		return found;
	}



}
