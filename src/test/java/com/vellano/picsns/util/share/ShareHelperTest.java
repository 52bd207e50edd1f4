/*
 * Robolectric tests drive a post's detail screen through its menu. One test saves the post's
 * picture to the album, and the other sends it to each share target in turn. Each test starts with
 * the helper's singleton cleared and three target packages installed in the shadow package
 * manager. The share helper chains the steps every target needs, in order: open the menu, pick the
 * share entry, let the sheet appear and tap a target. It then runs the download service the app
 * started and collects the intent the app sent to that target's package.
 */
package com.vellano.picsns.util.share;

import static com.vellano.picsns.view.feeds.DetailFixture.await;
import static com.vellano.picsns.view.feeds.DetailFixture.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.dalneno.mobile.xiutu.wxapi.WXEntryActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.core.view.service.DoDownloadPictureService;
import com.vellano.picsns.view.feeds.DetailFixture;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareHelperTest {
	/**
	 * Builds the posts, the picture and the detail screens the tests open; setUp makes a new one
	 * for each test.
	 */
	private DetailFixture data;
	private Application app;

	@Before
	public void setUp() throws Exception {
		data = new DetailFixture();
		app = RuntimeEnvironment.getApplication();
		// the helper keeps the application it was first made with, and each test has its own
		Field helper = ShareHelper.class.getDeclaredField("sInstance");
		helper.setAccessible(true);
		helper.set(null, null);
		for (String pkg : new String[] {"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			info.versionCode = 10351;
			// Without these installs the target packages would be missing from the shadow package
			// manager that the app queries.
			shadowOf(app.getPackageManager()).installPackage(info);
		}
	}

	/** Runs the picture download the app started, if it started one. */
	private void runDownload() {
		// getNextStartedService removes the oldest recorded service intent, so each call sees the
		// next one. A null result means nothing was started, and the step is skipped.
		Intent download = shadowOf(app).getNextStartedService();
		if (download != null) {
			assertEquals(DoDownloadPictureService.class.getName(), download.getComponent().getClassName());
			// Builds the download service with the app's own intent and delivers one start
			// command, with flags 0 and start id 1, so the service begins its download.
			Robolectric.buildService(DoDownloadPictureService.class, download).create().startCommand(0, 1);
		}
	}

	/** The next intent the app opened another app with. */
	private Intent opened(String pkg) throws Exception {
		final Intent[] found = new Intent[1];
		await(() -> {
			// Drains every started-activity intent on each poll. An intent for the app's own
			// SharePoToWXActivity is launched in place so it can go on to send its intent to the
			// target. An intent whose package equals pkg is kept, and a later match in the same
			// poll overwrites an earlier one.
			for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(SharePoToWXActivity.class.getName())) {
					Robolectric.buildActivity(SharePoToWXActivity.class, i).setup();
				} else if (pkg.equals(i.getPackage())) {
					found[0] = i;
				}
			}
			// Polling ends as soon as a matching intent has been kept; await decides how long it
			// keeps trying.
			return found[0] != null;
		});
		return found[0];
	}

	/** Picks a target in the share sheet of a post's menu. */
	private Intent share(Activity detail, int target, String pkg) throws Exception {
		detail.findViewById(R.id.feeditem_button_move).performClick();
		// Clicks the dialog entry labelled with this string resource; the save test picks a
		// different entry the same way.
		clickInDialog(detail.getString(2131099988));
		// Advances the main looper clock by 300 ms, so work posted within that time runs before
		// the latest dialog is read for the target view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		ShadowDialog.getLatestDialog().findViewById(target).performClick();
		runDownload();
		return opened(pkg);
	}

	@Test
	public void savesAPostsPictureToTheAlbum() throws Exception {
		// This test opens data.myPost, while the share test opens data.otherPost.
		Activity detail = data.openDetail(data.myPost, null);
		detail.findViewById(R.id.feeditem_button_move).performClick();
		clickInDialog(detail.getString(2131099993));
		runDownload();
		// Polls until the latest toast shows the save text, which also waits out the download.
		await(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
		// The saved file is named by the picture's hashCode plus .jpg in the save directory. The
		// share test expects the same hash with a w before .jpg.
		assertTrue(new File(StoragePaths.getSavePicDirSlash() + data.picture.hashCode() + ".jpg").isFile());
	}

	@Test
	public void sharesAPostToWeChatMomentsQqQzoneAndWeibo() throws Exception {
		Activity detail = data.openDetail(data.otherPost, null);
		// The shared picture path uses the same directory and hash as the saved one, with w added
		// before .jpg.
		String picture = StoragePaths.getSavePicDirSlash() + data.picture.hashCode() + "w.jpg";
		// This prefix is completed with a numeric sourceType: 4 for the qzone target and 1 for the
		// weibo target.
		String link = "http://www.share.example/XiuToShare/Detail?poId=" + data.otherPost + "&sourceType=";

		Intent wechat = share(detail, 2131296856, "com.tencent.mm");
		// wx_scene is 0 here and 1 for the next target, so the two entries for this package differ
		// by scene while carrying the same picture.
		assertEquals(0, wechat.getIntExtra("wx_scene", -1));
		assertEquals(picture, wechat.getStringExtra("wx_image_path"));
		assertNotNull(wechat.getByteArrayExtra("wx_thumb_data"));
		// WeChat answers through the app's WXEntryActivity
		Intent answer = new Intent(app, WXEntryActivity.class).putExtra("wx_type", "send").putExtra("wx_err_code", 0)
				.putExtra("wx_transaction", wechat.getStringExtra("wx_transaction"));
		// Launching WXEntryActivity with a send result, error code 0 and the request's own
		// transaction id is what produces the success toast checked next.
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		Intent moments = share(detail, 2131296857, "com.tencent.mm");
		assertEquals(1, moments.getIntExtra("wx_scene", -1));
		assertEquals(picture, moments.getStringExtra("wx_image_path"));

		Intent qq = share(detail, 2131296859, "com.tencent.mobileqq");
		assertEquals(picture, qq.getStringExtra("imageLocalUrl"));
		// The app sets req_type to 5 for this share; the default of 0 would show that the extra is
		// missing.
		assertEquals(5, qq.getIntExtra("req_type", 0));
		// This target's toast ends in two spaces, unlike the earlier one, and the comparison is
		// exact.
		assertEquals("分享成功  ", ShadowToast.getTextOfLatestToast());

		Intent qzone = share(detail, 2131296858, "com.tencent.mobileqq");
		assertEquals(link + 4, qzone.getStringExtra("targetUrl"));
		assertEquals(detail.getString(R.string.share_text_1_1), qzone.getStringExtra("title"));
		assertEquals(detail.getString(R.string.share_text_1_2), qzone.getStringExtra("summary"));
		// imageUrl is a string list whose first entry is the local picture path.
		assertEquals(picture, ((ArrayList<?>) qzone.getStringArrayListExtra("imageUrl")).get(0));

		Intent weibo = share(detail, 2131296860, "com.sina.weibo");
		assertEquals(detail.getString(R.string.share_text_1_1), weibo.getStringExtra("weibo_text"));
		assertEquals(picture, weibo.getStringExtra("weibo_image_path"));
		assertEquals(link + 1, weibo.getStringExtra("weibo_webpage_url"));
	}
}
