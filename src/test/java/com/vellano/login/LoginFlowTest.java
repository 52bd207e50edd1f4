/*
 * Robolectric tests that drive the login screens against a server started per test. They cover
 * phone registration with an SMS code, phone login, password reset and password change. Helpers
 * type into fields, click buttons and poll with waitFor until a toast, a visible view or a started
 * activity shows that background work finished. The server's store exposes sent SMS codes, users
 * and sessions, so tests can read the real code and check the server side. Each test begins from a
 * cleared session.
 */
package com.vellano.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalneno.mobile.xiutu.R;
import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.SessionClient;
import com.vellano.picsns.account.SessionPrefs;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Phone sign-up, sign-in, password reset and change, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// A new server per test, so codes and users from other tests are not seen.
		server = StubServer.start();
		app = RuntimeEnvironment.getApplication();
		// Without this, a session left by an earlier test would make the app start logged in.
		SessionPrefs.clearSession(app);
	}

	/**
	 * Calls done until it returns true, failing with "timed out" after 20 s. Each round sleeps 20
	 * ms for background threads and advances the main looper by 20 ms, so posted and delayed work
	 * runs too.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			// lets the frames run too, so shown dialogs finish their layout
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
	}

	/**
	 * Sets the text directly instead of typing keys; text watchers still see the change.
	 */
	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Runs the work the click posted to the main looper before returning.
	 */
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity the app started, waiting for background work. */
	Intent nextStarted() throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	/** From the phone login screen: register (type 0) or forgot password (type 2). */
	private RegisterOrBindActivity openCodeScreen(int button, String phone) throws Exception {
		// The button's click starts the code screen, and its intent carries the screen type.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, button);
		Intent intent = shadowOf(login).getNextStartedActivity();
		RegisterOrBindActivity screen = Robolectric.buildActivity(RegisterOrBindActivity.class, intent).setup().get();
		type(screen, R.id.input_phone_number, phone);
		click(screen, R.id.send_check_code);
		// the hint also shows while an earlier code's countdown runs, so the new code is waited for too
		waitFor(() -> server.store.smsCodes.containsKey(phone)
				&& screen.findViewById(R.id.send_check_code_hint).getVisibility() == View.VISIBLE);
		return screen;
	}

	/**
	 * Registers through the UI with the code the server stored for the number. A started intent
	 * with the success action confirms the registration.
	 */
	private String register(String phone, String password) throws Exception {
		RegisterOrBindActivity screen = openCodeScreen(R.id.top_pannel_register, phone);
		type(screen, R.id.input_check_code, server.store.smsCodes.get(phone));
		type(screen, R.id.input_password, password);
		click(screen, R.id.bind_phone_number);
		Intent success = nextStarted();
		assertEquals(app.getString(R.string.login_success_redirect_intent), success.getAction());
		return phone;
	}

	private Intent loginWith(String phone, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.input_phone_number, phone);
		type(login, R.id.input_password, password);
		click(login, R.id.submit_login);
		return nextStarted();
	}

	@Test
	public void registerWithTheSmsCodeLogsIn() throws Exception {
		RegisterOrBindActivity screen = openCodeScreen(R.id.top_pannel_register, "13800000001");
		// Once a code is sent, the send button stays disabled while the countdown runs.
		assertFalse(screen.sendCodeButton.isClickable());
		// A wrong code must raise the server's error toast and leave the user logged out. The same
		// screen is then reused with the right code.
		type(screen, R.id.input_check_code, "x");
		type(screen, R.id.input_password, "secret1");
		click(screen, R.id.bind_phone_number);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(SessionPrefs.isLoggedIn(app));

		type(screen, R.id.input_check_code, server.store.smsCodes.get("13800000001"));
		click(screen, R.id.bind_phone_number);
		Intent success = nextStarted();
		assertEquals(app.getString(R.string.login_success_redirect_intent), success.getAction());
		// -1 is the fallback when the success intent has no uid extra.
		long uid = success.getLongExtra("uid", -1);
		assertEquals("13800000001", server.store.users.get(uid).get("phonenumber"));
		assertTrue(SessionPrefs.isLoggedIn(app));
		assertEquals(uid, SessionPrefs.getUid(app));
		// The saved token must map to the same uid in the server's sessions.
		assertEquals(Long.valueOf(uid), server.store.sessions.get(SessionPrefs.getToken()));
		assertTrue(screen.isFinishing());

		// a second code for a registered number is refused by the server
		openCodeScreenRefused("13800000001");
	}

	/**
	 * Sends a code for a number that is already registered. After the refusal toast the button is
	 * clickable again, because no countdown started.
	 */
	private void openCodeScreenRefused(String phone) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.top_pannel_register);
		RegisterOrBindActivity screen = Robolectric.buildActivity(RegisterOrBindActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		type(screen, R.id.input_phone_number, phone);
		click(screen, R.id.send_check_code);
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.sendCodeButton.isClickable());
	}

	@Test
	public void countdownReEnablesTheSendButtonAfterSixtySeconds() {
		// The check time is 58 s ago, so about 2 s of the 60 s countdown remain when the screen
		// opens. Advancing the looper 3 s passes that point, which must re-enable the button and
		// reset the counter to 60.
		LoginUtils.savePhoneAndCheckTime(app, "13800000009", System.currentTimeMillis() - 58000);
		Intent intent = new Intent(app, RegisterOrBindActivity.class).putExtra("type", 0);
		RegisterOrBindActivity screen = Robolectric.buildActivity(RegisterOrBindActivity.class, intent).setup().get();
		assertFalse(screen.sendCodeButton.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertTrue(screen.sendCodeButton.isClickable());
		assertEquals(60, screen.countdownSeconds);
	}

	@Test
	public void phoneLoginChecksInputThenPassword() throws Exception {
		// Creates the account through the UI, then clears the session so the login screen starts
		// logged out.
		register("13800000002", "secret2");
		SessionPrefs.clearSession(app);

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A 7-digit number is rejected on the device. The toast shows at once without waiting, and
		// no progress dialog is left showing.
		type(login, R.id.input_phone_number, "1380000");
		type(login, R.id.input_password, "secret2");
		click(login, R.id.submit_login);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertFalse(login.progressDialog.isShowing());

		type(login, R.id.input_phone_number, "13800000002");
		type(login, R.id.input_password, "wrong12");
		click(login, R.id.submit_login);
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(SessionPrefs.isLoggedIn(app));
		// A wrong password starts no activity.
		assertNull(shadowOf(app).getNextStartedActivity());

		Intent success = loginWith("13800000002", "secret2");
		assertTrue(SessionPrefs.isLoggedIn(app));
		assertEquals(SessionPrefs.getUid(app), success.getLongExtra("uid", -1));
		// A phone login also records that the user logged in by phone.
		assertTrue(LoginUtils.isLoginByPhone(app));
	}

	@Test
	public void resetThenChangePassword() throws Exception {
		register("13800000003", "secret3");
		SessionPrefs.clearSession(app);

		// Resets through the forgot-password screen. It ends by starting LoginActivity instead of
		// the success action, and the new password must then log in.
		RegisterOrBindActivity screen = openCodeScreen(R.id.forget_password, "13800000003");
		type(screen, R.id.input_check_code, server.store.smsCodes.get("13800000003"));
		type(screen, R.id.input_password, "newpass3");
		click(screen, R.id.bind_phone_number);
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		loginWith("13800000003", "newpass3");

		Intent intent = new Intent(app, ChangePasswordActivity.class).putExtra("uid", SessionPrefs.getUid(app));
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
		// The old password here is the one from before the reset, so the server must refuse it.
		// The retry uses the current password and must finish the screen with RESULT_OK.
		type(change, R.id.input_old_password, "secret3");
		type(change, R.id.input_new_password, "changed3");
		click(change, R.id.submit_new_password);
		waitFor(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(change, R.id.input_old_password, "newpass3");
		click(change, R.id.submit_new_password);
		waitFor(() -> change.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

		// Logging in again with the changed password shows that the server stored it.
		SessionPrefs.clearSession(app);
		assertNotNull(loginWith("13800000003", "changed3"));
	}
}
