package com.vellano.picsns;

import android.os.Looper;

import com.nineoldandroids.animation.ValueAnimator;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.util.FileUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/**
 * Before each test (registered in META-INF/services): lets the requests an earlier test left
 * running end, drops what they posted to the main thread and its animations, and forgets the app's
 * singletons and files, so that no test sees what ran before it.
 */
public final class FreshAppState implements TestEnvironmentLifecyclePlugin {
	/** Class and static field of each singleton that keeps a context, listeners or data. */
	private static final String[][] SINGLETONS = {
			{"com.vellano.picsns.account.SessionPrefs", "instance"},
			{"com.vellano.picsns.util.share.ShareHelper", "sInstance"},
			{"com.vellano.picsns.util.PrefsManager", "instance"},
			{"com.vellano.picsns.shop.recent.DownloadManager", "instance"},
			{"com.vellano.picsns.core.business.BusinessNotifier", "instance"},
			{"com.vellano.picsns.view.message.UnreadCountStore", "instance"},
			{"com.vellano.picsns.core.view.smiley.loader.SmileyManager", "instance"},
			{"com.vellano.stats.db.DatabaseManager", "instance"},
			{"com.milevio.db.StatsDatabase", "instance"},
			{"com.milevio.upload.UploadStrategy", "instance"}};

	private static boolean testsRan;

	@Override
	public void onSetupApplicationState() {
		try {
			for (String pool : new String[] {"cachedPool", "singlePool"}) {
				awaitIdle((ThreadPoolExecutor) get("com.vellano.login.helper.TaskExecutor", pool));
			}
			if (Looper.getMainLooper() != null) {
				((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
			}
			// an animation whose next frame was dropped would keep nineoldandroids from scheduling any
			ValueAnimator.clearAllAnimations();
			for (String[] singleton : SINGLETONS) {
				field(singleton[0], singleton[1]).set(null, null);
			}
			// the folder is named when the app first starts, so it exists only after a first test
			if (testsRan) {
				FileUtil.deleteFile(new File(StoragePaths.rootDir));
			}
			testsRan = true;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void awaitIdle(ThreadPoolExecutor pool) throws InterruptedException {
		for (int i = 0; pool != null && i < 1500 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
			Thread.sleep(20);
		}
	}

	private static Field field(String type, String name) throws Exception {
		Field field = Class.forName(type).getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static Object get(String type, String name) throws Exception {
		return field(type, name).get(null);
	}
}
