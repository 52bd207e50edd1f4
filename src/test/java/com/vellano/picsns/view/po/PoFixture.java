/*
 * Sets up the device and server state shared by the posting tests. photo writes a JPEG under the
 * cache dir and appends its path to PHOTOS, and MediaProvider answers each query from that same
 * static list, so a test has to clear PHOTOS before adding its own. login writes a user and a
 * session key into the server store, points the app at them, then binds PoRemoteService. next and
 * waitUntil advance the main looper so posted work runs before assertions, and both photo and
 * ShadowJpegCamera draw their pixels with jpeg.
 */
package com.vellano.picsns.view.po;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.SessionClient;
import com.vellano.picsns.aidl.server.PoRemoteService;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The device and server around the posting tests: a signed-in user, photos in the media store, a
 * camera whose shots are real JPEGs, the login-state service bound, and a wait on the main looper.
 */
public final class PoFixture {
	/**
	 * Row i of a media query is PHOTOS.get(i) with id i + 1. Nothing in this class clears the
	 * list, so entries last across tests until a setUp clears them.
	 */
	static final List<String> PHOTOS = new ArrayList<String>();

	private PoFixture() {
	}

	static Store store() throws Exception {
		return StubServer.start().store;
	}

	/** A user with a session, as after the app's log-in; the editor's service sees it. */
	static long login(String nickname) throws Exception {
		Store store = store();
		long uid = store.nextId();
		// The key "po-" plus the new id maps to that id in store.sessions, and SessionClient is
		// forced onto the same key, so the app's session is one the store links to this user.
		Map<String, Object> user = new ConcurrentHashMap<String, Object>();
		user.put("nickname", nickname);
		user.put("faceicon", "");
		user.put("smallfaceicon", "");
		store.users.put(uid, user);
		store.sessions.put("po-" + uid, uid);
		SessionClient.forceSessionId("po-" + uid);
		LoginUtils.setUserId(RuntimeEnvironment.getApplication(), uid);
		bindLoginService();
		return uid;
	}

	static void bindLoginService() {
		// Each call creates a new PoRemoteService, with onBind given a null intent, and registers
		// its binder for that component. The logged-out test calls this again after resetting the
		// user id.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), PoRemoteService.class),
				Robolectric.buildService(PoRemoteService.class).create().get().onBind(null));
	}

	static byte[] jpeg(int width, int height) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Red grows with x and green grows with y, while blue stays at 128. For width 640
				// the last column gets 639 * 255 / 640 = 254 after integer division, so no channel
				// passes 255.
				image.setRGB(x, y, new Color(x * 255 / width, y * 255 / height, 128).getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	/** A photo file that the media store lists. */
	static String photo(String name, int width, int height) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(jpeg(width, height));
		out.close();
		PHOTOS.add(file.getPath());
		// query reads PHOTOS when it is called, so photos added after this provider was built are
		// still listed.
		Robolectric.buildContentProvider(MediaProvider.class).create("media");
		return file.getPath();
	}

	/** Builds and shows the activity from's last startActivity asked for. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the queue. A test that has to answer it
		// later with receiveResult peeks at it first and keeps it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	public static void waitUntil(BooleanSupplier condition) {
		// The condition is checked before any waiting, so one that already holds returns at once.
		// One that never holds fails with "timed out" after about 15 s of wall time.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each round moves the main looper's clock 50 ms and runs the tasks that fall due. The
			// real 20 ms sleep then gives background threads time to progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			SystemClock.sleep(0);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The media store's picture table over PHOTOS, all in one bucket. */
	public static final class MediaProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Values go in by position. MatrixCursor.addRow throws unless the projection has
			// exactly six columns, so the app's projection must ask for them in this order. The
			// uri, selection, args and sort are ignored, so each query returns all photos in
			// PHOTOS order.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = 0; i < PHOTOS.size(); i++) {
				cursor.addRow(new Object[] {i + 1, "camera", null, PHOTOS.get(i), "Camera", "photo" + i});
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The camera device: every shot is a 640x480 JPEG. */
	@Implements(Camera.class)
	public static class ShadowJpegCamera extends ShadowCamera {
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			try {
				// The shutter and raw callbacks are ignored. The jpeg callback runs at once on the
				// calling thread with a new 640x480 JPEG and a null Camera, and encoding failures
				// fail the test as AssertionError.
				jpeg.onPictureTaken(PoFixture.jpeg(640, 480), null);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
	}
}
