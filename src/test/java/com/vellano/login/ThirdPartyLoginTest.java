/*
 * Drives sign-in through an outside app end to end against a StubServer that each test starts for
 * itself. The test makes the app start the outside app's request, checks that request, then
 * returns the answer either through WXEntryActivity or as an activity result, and follows each
 * activity the app starts next. setUp clears the stored session and registers the three outside
 * packages as installed. The first sign-in for an account ends on the register-or-bind screen with
 * type 1, while a later WeChat sign-in with the same code broadcasts the login-success action with
 * the same uid.
 */
package com.vellano.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dalneno.mobile.xiutu.R;
import com.dalneno.mobile.xiutu.wxapi.WXEntryActivity;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.account.SessionPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** Sign-in with WeChat, QQ and Weibo: the test plays the other app, the stand-ins carry its answer. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
	private Application app;
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// The QQ and Weibo tests read server.store to check what the app wrote on the server side.
		server = StubServer.start();
		app = RuntimeEnvironment.getApplication();
		// Clearing the session first makes isLoggedIn start false, whatever an earlier test left
		// behind.
		SessionPrefs.clearSession(app);
		// Registers each package with the shadow package manager, so that any lookup the app makes
		// for these packages finds them installed.
		for (String pkg : new String[] {"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
	}

	/**
	 * Polls through LoginFlowTest.waitFor until the app has recorded an activity start, then
	 * returns that intent. The one-element array carries the intent out of the lambda, because
	 * getNextStartedActivity removes it and a second call would return the following start.
	 */
	private Intent next() throws Exception {
		final Intent[] next = new Intent[1];
		LoginFlowTest.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	/** WeChat opens the app's WXEntryActivity with its answer to the sign-in request. */
	private Intent weChatSignIn(String code) throws Exception {
		// A fresh MainActivity on each call lets the test sign in twice with the same code.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginFlowTest.click(main, R.id.login_weixin);
		Intent request = next();
		// The request must target the WeChat package and ask for the snsapi_userinfo scope before
		// any answer is sent.
		assertEquals("com.tencent.mm", request.getPackage());
		assertEquals("snsapi_userinfo", request.getStringExtra("wx_scope"));
		// The answer is an auth reply with error code 0 and the given code. Reusing the code
		// reaches the same server account on the second sign-in.
		Intent answer = new Intent(app, WXEntryActivity.class).putExtra("wx_type", "auth").putExtra("wx_err_code", 0)
				.putExtra("wx_code", code);
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		// Returns what the app starts once it has handled the answer.
		return next();
	}

	@Test
	public void weChatFirstLoginOffersBindThenLaterGoesStraightIn() throws Exception {
		// a cancelled authorization goes back to the app
		Intent cancel = new Intent(app, WXEntryActivity.class).putExtra("wx_type", "auth").putExtra("wx_err_code", -2);
		// With error code -2 the entry activity must start the splash activity and finish itself.
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, cancel).setup().get();
		Intent back = next();
		assertEquals("com.vellano.picsns.PoSplashActivity", back.getComponent().getClassName());
		// The extra defaults to true here, so the assertion fails both when the extra is missing
		// and when it is true.
		assertTrue(!back.getBooleanExtra("extra_show_splash_anim", true));
		assertTrue(entry.isFinishing());

		// The first sign-in already logs in, yet it still opens the bind screen with type 1. The
		// uid is kept so later steps can compare against it.
		Intent bind = weChatSignIn("wx-account-1");
		assertEquals(RegisterOrBindActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals(1, bind.getIntExtra("type", -1));
		assertTrue(SessionPrefs.isLoggedIn(app));
		long uid = SessionPrefs.getUid(app);

		RegisterOrBindActivity screen = Robolectric.buildActivity(RegisterOrBindActivity.class, bind).setup().get();
		// Skipping the bind does not start an explicit screen; it emits the login-success action,
		// which PoMainActivity then handles.
		LoginFlowTest.click(screen, R.id.top_pannel_skip);
		Intent skipped = next();
		assertEquals(app.getString(R.string.login_success_redirect_intent), skipped.getAction());
		// the main screen takes the login and offers the phone binding to a user who has no phone
		Robolectric.buildActivity(PoMainActivity.class, skipped).setup();
		Intent offer = next();
		assertEquals(LoginSuccessActivity.class.getName(), offer.getComponent().getClassName());
		// The offer must carry the same uid as the session created by the first sign-in.
		assertEquals(uid, offer.getLongExtra("uid", -1));

		// With the session cleared, signing in again with the same code must skip the bind screen
		// and land on the same uid.
		SessionPrefs.clearSession(app);
		Intent success = weChatSignIn("wx-account-1");
		assertEquals(app.getString(R.string.login_success_redirect_intent), success.getAction());
		assertEquals(uid, success.getLongExtra("uid", -1));
	}

	@Test
	public void qqFirstLoginBindsThePhoneWithTheSmsCode() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		LoginFlowTest.click(login, R.id.login_qq);
		// QQ is started for a result, so its request is read from the activity's for-result list.
		ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
		// The same start is also recorded in the application's started list; clearing that list
		// keeps next() from returning the QQ request instead of the bind screen.
		shadowOf(app).clearNextStartedActivities();
		assertEquals("com.tencent.mobileqq", request.intent.getPackage());
		// receiveResult calls onActivityResult with an openid, an access token and an expires_in
		// of 3600, the way the outside app would answer.
		shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("openid", "qq-open-1")
				.putExtra("access_token", "qq-token").putExtra("expires_in", 3600L));
		Intent bind = next();
		assertEquals(1, bind.getIntExtra("type", -1));

		RegisterOrBindActivity screen = Robolectric.buildActivity(RegisterOrBindActivity.class, bind).setup().get();
		// The server keeps the code it sent for each phone number. The test waits for that code
		// and types it back, so the bind only succeeds if the app sent the phone number it was
		// given.
		LoginFlowTest.type(screen, R.id.input_phone_number, "13900000001");
		LoginFlowTest.click(screen, R.id.send_check_code);
		LoginFlowTest.waitFor(() -> server.store.smsCodes.containsKey("13900000001"));
		LoginFlowTest.type(screen, R.id.input_check_code, server.store.smsCodes.get("13900000001"));
		LoginFlowTest.click(screen, R.id.bind_phone_number);
		assertEquals(app.getString(R.string.login_success_redirect_intent), next().getAction());
		// The bind must have stored the phone number on the server user that the current session
		// belongs to.
		assertEquals("13900000001", server.store.users.get(SessionPrefs.getUid(app)).get("phonenumber"));
	}

	@Test
	public void weiboSignInReachesTheServer() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginFlowTest.click(main, R.id.login_weibo);
		// Uses the same for-result pattern as QQ, here started from MainActivity.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(app).clearNextStartedActivities();
		assertEquals("com.sina.weibo", request.intent.getPackage());
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("uid", "wb-1")
				.putExtra("access_token", "wb-token"));
		assertEquals(1, next().getIntExtra("type", -1));
		// The server must map the key "2:wb-1" to the uid that the app is now logged in as.
		assertEquals(Long.valueOf(SessionPrefs.getUid(app)), server.store.thirdPartyAccounts.get("2:wb-1"));
	}
}
