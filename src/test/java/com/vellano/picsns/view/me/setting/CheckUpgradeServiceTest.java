/*
 * Runs the upgrade check from the settings screen. A tap starts CheckUpgradeService, which
 * Robolectric only records, so the test builds the service and starts it by hand. Tests change the
 * store's upgrade entry, so setUp copies it and tearDown puts it back, which keeps later tests on
 * the original data. With a newer version the service opens PoUpgradeActivity, whose title tap
 * downloads the file to the update folder and starts an install intent for it. With the original
 * entry a toast appears instead and no activity starts.
 */
package com.vellano.picsns.view.me.setting;

import static com.vellano.picsns.view.me.MeFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vellano.picsns.R;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.view.me.MeFixture;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Checking for an upgrade from the settings: the upgrade screen and the download, or a message. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpgradeServiceTest {
	private MeFixture fixture;
	/**
	 * A copy of the upgrade entry taken before each test and put back after it.
	 */
	private Map<String, String> saved;

	@Before
	public void setUp() throws Exception {
		fixture = new MeFixture();
		saved = new LinkedHashMap<String, String>(fixture.store.upgrade);
	}

	@After
	public void tearDown() {
		fixture.store.upgrade.clear();
		fixture.store.upgrade.putAll(saved);
	}

	/** Taps "check upgrade" in the settings and runs the service it starts. */
	private void checkFromSettings() throws Exception {
		PoSettingActivity settings = Robolectric.buildActivity(PoSettingActivity.class).setup().get();
		Thread.sleep(600);
		settings.findViewById(R.id.activity_setting_check_upgrade).performClick();
		Intent service = shadowOf(fixture.app).getNextStartedService();
		assertEquals(CheckUpgradeService.class.getName(), service.getComponent().getClassName());
		// startCommand gets flags 0 and start id 1. The service's answer is then awaited by each
		// test.
		Robolectric.buildService(CheckUpgradeService.class, service).create().startCommand(0, 1);
	}

	@Test
	public void aNewerVersionOpensTheUpgradeScreenWhichDownloadsTheApk() throws Exception {
		String apk = fixture.server.saveFile("apk", "apk bytes".getBytes("UTF-8"));
		// The test expects versionCode 2 to count as newer than the installed app, which opens the
		// upgrade screen.
		fixture.store.upgrade.put("versionCode", "2");
		fixture.store.upgrade.put("version", "V1.1");
		fixture.store.upgrade.put("file", apk);
		// Items are separated by "-" and the screen numbers them, so "-更快-更多贴纸" shows as
		// "1.更快2.更多贴纸". "V1.1" shows without its V.
		fixture.store.upgrade.put("content", "-更快-更多贴纸");
		checkFromSettings();
		await(() -> shadowOf(fixture.app).peekNextStartedActivity() != null);
		PoUpgradeActivity upgrade = fixture.next(PoUpgradeActivity.class);
		assertEquals("新版本：1.1", MeFixture.text(upgrade, R.id.version));
		assertEquals("1.更快2.更多贴纸", MeFixture.text(upgrade, R.id.content));

		upgrade.findViewById(R.id.title).performClick();
		// The expected path is the update folder plus the base name of the server file with
		// "_2.apk" added: a file ".../abc.apk" gives "abc_2.apk".
		File file = new File(StoragePaths.updateDir + apk.substring(apk.lastIndexOf('/') + 1, apk.lastIndexOf(".apk")) + "_2.apk");
		// peek waits for the install intent without taking it, so the next line can still take it
		// from the queue.
		await(() -> shadowOf(fixture.app).peekNextStartedActivity() != null);
		Intent install = shadowOf(fixture.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(file.exists());
		assertEquals(file.getAbsolutePath(), install.getData().getPath());
	}

	@Test
	public void noNewerVersionSaysSo() throws Exception {
		checkFromSettings();
		String message = fixture.app.getString(R.string.server_data_error);
		await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		// A toast alone must leave the started-activity queue empty.
		assertNull(shadowOf(fixture.app).getNextStartedActivity());
	}
}
