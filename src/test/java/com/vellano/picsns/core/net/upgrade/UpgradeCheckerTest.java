/*
 * Runs UpgradeChecker.checkUpgrade against the upgrade map that StubServer serves, and inspects
 * the single Message it posts to a main-looper Handler. Each test edits that shared map, so setUp
 * takes a snapshot and tearDown restores it to keep the tests independent.
 */
package com.vellano.picsns.core.net.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vellano.picsns.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The upgrade check against the stand-in's upgrade XML. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckerTest {
	private Application app;
	private Map<String, String> upgrade;
	private Map<String, String> saved;
	private final ArrayList<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The message is copied because Android recycles a Message once handleMessage returns,
			// so a stored reference could later hold other values.
			Message copy = new Message();
			copy.copyFrom(msg);
			messages.add(copy);
		}
	};

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The map is live server state, so a test's edits change the reply the checker receives.
		upgrade = StubServer.start().store.upgrade;
		saved = new LinkedHashMap<String, String>(upgrade);
	}

	@After
	public void tearDown() {
		upgrade.clear();
		upgrade.putAll(saved);
	}

	/**
	 * Idling the main looper delivers the posted result; each check must produce exactly one
	 * message.
	 */
	private Message check() {
		UpgradeChecker.checkUpgrade(app, handler);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, messages.size());
		return messages.get(0);
	}

	@Test
	public void aHigherVersionCodeIsOfferedWithItsNumberedNotes() {
		upgrade.put("versionCode", "99");
		upgrade.put("version", "9.9");
		upgrade.put("file", "http://upload.photoapp.example/files/po_99.apk");
		// The notes are split on '-' and renumbered from 1, so '-faster-new stickers' must come
		// back as '1.faster2.new stickers'.
		upgrade.put("content", "-faster-new stickers");
		Message msg = check();
		// what 1 offers the update, arg1 carries the version code, and obj is the list of version
		// name, file URL and numbered notes.
		assertEquals(1, msg.what);
		assertEquals(99, msg.arg1);
		assertEquals(Arrays.asList("9.9", "http://upload.photoapp.example/files/po_99.apk", "1.faster2.new stickers"), msg.obj);
	}

	@Test
	public void aReplyWithoutCodeGivesTheErrorMessage() {
		// Dropping the code field here, or sending an unrecognised code in the next test, must
		// both give what 0 with the server_data_error text.
		upgrade.remove("code");
		Message msg = check();
		assertEquals(0, msg.what);
		assertEquals(app.getString(R.string.server_data_error), msg.obj);
	}

	@Test
	public void anUnknownCodeGivesTheErrorMessage() {
		upgrade.put("code", "1");
		Message msg = check();
		assertEquals(0, msg.what);
		assertEquals(app.getString(R.string.server_data_error), msg.obj);
	}
}
