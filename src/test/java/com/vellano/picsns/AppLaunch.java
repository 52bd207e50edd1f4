/*
 * Walks the app from its launcher activity through up to five screens against a StubServer,
 * rendering each screen to a PNG in target/screens/. launch resolves the manifest's launcher entry
 * and builds each activity with the intent that led to it. It then advances the main looper and
 * follows the next activity that screen started. The walk ends after five screens, on a null
 * intent, or on an intent with no component; write lays the window out at a fixed 480x800 and
 * draws it into a bitmap.
 */
package com.vellano.picsns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Starts the server stand-in and the program as a person would: the launcher activity from the
 * manifest, then each screen it hands on to, with a PNG of every screen in target/screens/.
 * Run: mvn -q test -Dtest=AppLaunch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {
	@Test
	public void launch() throws Exception {
		StubServer.start();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// found.get(0) assumes the manifest declares a launcher activity for this package; an
		// empty list would throw here.
		Intent next = main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
		File dir = new File("target/screens");
		dir.mkdirs();
		// An intent that carries only an action has no component, so the walk stops there even
		// though a screen was started.
		for (int screen = 1; next != null && next.getComponent() != null && screen <= 5; screen++) {
			// The intent's class name is loaded and built directly, so each step must name an
			// Activity subclass.
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, next).setup().get();
			// Ten 500 ms steps move the paused looper's clock by five seconds, so work delayed up
			// to that long runs before the screenshot and before the check for the next intent.
			for (int i = 0; i < 10; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			}
			write(activity, new File(dir, screen + "-" + type.getSimpleName() + ".png"));
			next = shadowOf(activity).getNextStartedActivity();
		}
	}

	static void write(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = 480, h = 800;
		// EXACTLY specs force the decor view to 480x800 whatever the emulated display is, so every
		// PNG has the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}
}
