/*
 * Each test signs in, builds the settings screen, taps one entry, and follows the intent it starts
 * with fixture.next, checking the screen, a toast or the store. click lets 600 ms of real time
 * pass before each tap and idles after it, so the work the tap posts has run before the asserts.
 * The tests cover cache clearing, the masked phone number, the watermark switch, the about and
 * agreement screens, feedback with its empty-text check, and logout.
 */
package com.vellano.picsns.view.me.setting;

import static com.vellano.picsns.view.me.MeFixture.await;
import static com.vellano.picsns.view.me.MeFixture.clickInDialog;
import static com.vellano.picsns.view.me.MeFixture.idle;
import static com.vellano.picsns.view.me.MeFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.vellano.picsns.PoAgreementActivity;
import com.vellano.picsns.PoMainActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.view.me.MeFixture;
import com.vellano.picsns.view.me.setting.feedback.FeedbackReplyActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class PoSettingActivityTest {
	private MeFixture fixture;
	/**
	 * clearCacheEmptiesTheCacheFolders builds this again after writing a cache file, so the size
	 * it shows includes that file.
	 */
	private PoSettingActivity settings;

	@Before
	public void setUp() throws Exception {
		fixture = new MeFixture();
		fixture.login("小明");
		settings = Robolectric.buildActivity(PoSettingActivity.class).setup().get();
		idle();
	}

	private void click(int id) throws Exception {
		Thread.sleep(600);
		settings.findViewById(id).performClick();
		idle();
	}

	@Test
	public void clearCacheEmptiesTheCacheFolders() throws Exception {
		// A 4096-byte file, which the test expects the screen to show as a size in KB.
		File cached = new File(StoragePaths.cacheDir, "cached.bin");
		cached.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cached);
		out.write(new byte[4096]);
		out.close();
		settings = Robolectric.buildActivity(PoSettingActivity.class).setup().get();
		// The size is awaited because it appears only after the screen is built.
		await(() -> text(settings, R.id.activity_setting_version).contains("KB"));

		click(R.id.activity_setting_clear_cache);
		await(() -> "缓存清理完毕".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists());
		assertEquals("无缓存", text(settings, R.id.activity_setting_version));

		// A second clear with nothing left gives "无需清理" at once, with no wait.
		click(R.id.activity_setting_clear_cache);
		assertEquals("无需清理", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountShowsTheBoundPhoneMasked() throws Exception {
		click(R.id.activity_setting_account);
		PoSettingAccountVerifyActivity account = fixture.next(PoSettingAccountVerifyActivity.class);
		String phone = (String) fixture.store.users.get(SessionPrefs.getUid(fixture.app)).get("phonenumber");
		// The mask keeps the first three digits and everything from index 8, with five stars
		// between: "13900000021" shows as "139*****021".
		await(() -> text(account, R.id.activity_setting_account_verify).contains(phone.substring(0, 3) + "*****" + phone.substring(8)));
	}

	@Test
	public void watermarkSwitchIsStoredAtOnce() throws Exception {
		click(R.id.activity_setting_watermark);
		PoSettingWatermarkActivity watermark = fixture.next(PoSettingWatermarkActivity.class);
		// The starting value is read, not assumed, so the test holds whichever way the switch
		// starts.
		boolean before = SessionPrefs.getInstance(fixture.app).isWatermarkEnabled();
		SwitchButton button = (SwitchButton) watermark.findViewById(R.id.setting_watermarks);
		assertEquals(before, button.isChecked());
		button.performClick();
		await(() -> SessionPrefs.getInstance(fixture.app).isWatermarkEnabled() != before);
		assertEquals(!before, button.isChecked());
	}

	@Test
	public void aboutOpensTheAgreement() throws Exception {
		click(R.id.activity_setting_about);
		PoSettingAboutActivity about = fixture.next(PoSettingAboutActivity.class);
		assertEquals("版本 1.0", text(about, R.id.activity_setting_about_version_text));
		about.findViewById(R.id.activity_setting_about_agreement).performClick();
		assertEquals(PoAgreementActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void feedbackIsSentToTheService() throws Exception {
		click(R.id.activity_setting_help_feedback);
		PoSettingHelpFeedbackActivity help = fixture.next(PoSettingHelpFeedbackActivity.class);
		// Submitting with no text gives the toast at once, with no wait.
		help.findViewById(R.id.activity_setting_help_feedback_submit).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		((TextView) help.findViewById(R.id.activity_setting_help_feedback_suggestion)).setText("贴纸再多一些");
		((TextView) help.findViewById(R.id.activity_setting_help_feedback_contact)).setText("13900000021");
		help.findViewById(R.id.activity_setting_help_feedback_submit).performClick();
		await(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
		// The feedback is matched by its content and by the signed-in uid, which is read as a
		// Number because the store holds it boxed.
		assertTrue(fixture.store.feedback.stream().anyMatch(m -> "贴纸再多一些".equals(m.get("content"))
				&& ((Number) m.get("uid")).longValue() == SessionPrefs.getUid(fixture.app)));

		// Position 2 of the help screen's menu opens FeedbackReplyActivity. null is passed because
		// no real row is tapped.
		help.onItemClick(null, 2);
		assertEquals(FeedbackReplyActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutRestartsTheMainScreenLoggedOut() throws Exception {
		click(R.id.activity_setting_logout);
		// Confirming the dialog logs out. The asserts then check the restarted main screen, the
		// cleared session and that settings is finishing.
		clickInDialog("确定");
		Intent main = shadowOf(settings).getNextStartedActivity();
		assertEquals(PoMainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("easy_exit", main.getStringExtra("tasktodo"));
		assertTrue(SessionPrefs.isLoggedOut(fixture.app));
		assertTrue(settings.isFinishing());
	}
}
