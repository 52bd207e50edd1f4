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
	private MeFixture f;
	private Map<String, String> saved;

	@Before
	public void setUp() throws Exception {
		f = new MeFixture();
		saved = new LinkedHashMap<String, String>(f.store.upgrade);
	}

	@After
	public void tearDown() {
		f.store.upgrade.clear();
		f.store.upgrade.putAll(saved);
	}

	/** Taps "check upgrade" in the settings and runs the service it starts. */
	private void checkFromSettings() throws Exception {
		PoSettingActivity settings = Robolectric.buildActivity(PoSettingActivity.class).setup().get();
		Thread.sleep(600);
		settings.findViewById(R.id.activity_setting_check_upgrade).performClick();
		Intent service = shadowOf(f.app).getNextStartedService();
		assertEquals(CheckUpgradeService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(CheckUpgradeService.class, service).create().startCommand(0, 1);
	}

	@Test
	public void aNewerVersionOpensTheUpgradeScreenWhichDownloadsTheApk() throws Exception {
		String apk = f.server.saveFile("apk", "apk bytes".getBytes("UTF-8"));
		f.store.upgrade.put("versionCode", "2");
		f.store.upgrade.put("version", "V1.1");
		f.store.upgrade.put("file", apk);
		f.store.upgrade.put("content", "-更快-更多贴纸");
		checkFromSettings();
		await(() -> shadowOf(f.app).peekNextStartedActivity() != null);
		PoUpgradeActivity upgrade = f.next(PoUpgradeActivity.class);
		assertEquals("新版本：1.1", MeFixture.text(upgrade, R.id.version));
		assertEquals("1.更快2.更多贴纸", MeFixture.text(upgrade, R.id.content));

		upgrade.findViewById(R.id.title).performClick();
		File file = new File(StoragePaths.updateDir + apk.substring(apk.lastIndexOf('/') + 1, apk.lastIndexOf(".apk")) + "_2.apk");
		await(() -> shadowOf(f.app).peekNextStartedActivity() != null);
		Intent install = shadowOf(f.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(file.exists());
		assertEquals(file.getAbsolutePath(), install.getData().getPath());
	}

	@Test
	public void noNewerVersionSaysSo() throws Exception {
		checkFromSettings();
		String message = f.app.getString(R.string.server_data_error);
		await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(f.app).getNextStartedActivity());
	}
}
