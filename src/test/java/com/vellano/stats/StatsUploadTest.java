/*
 * Exercises two event-upload paths against the server's store: DatabaseManager with EventReporter
 * and StatsRequest's terminal id, and StatsDatabase with EventUtils and AnalyticsConfig's. Each
 * upload test writes rows straight into a local table and first uploads with the terminal id
 * "unknown", which leaves the rows in place. It then uploads with "", after which the rows are
 * gone and store.statEvents holds what arrived, keyed by host. The last test only checks that an
 * insert built and run under the "ar" locale succeeds.
 */
package com.vellano.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.milevio.db.StatsDatabase;
import com.milevio.net.AnalyticsConfig;
import com.milevio.upload.EventUtils;
import com.vellano.stats.core.net.StatsRequest;
import com.vellano.stats.db.DatabaseManager;
import com.vellano.stats.util.EventReporter;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The two event-upload libraries against the server stand-in's stats hosts. */
@RunWith(RobolectricTestRunner.class)
public class StatsUploadTest {
	private Store store;
	private Application app;

	@Before
	public void setUp() throws Exception {
		store = StubServer.start().store;
		app = RuntimeEnvironment.getApplication();
	}

	private static int count(Cursor cursor) {
		int n = cursor.getCount();
		// Each cursor is closed after counting, so the polling loops below do not leave cursors
		// open.
		cursor.close();
		return n;
	}

	@Test
	public void eventsStayUntilTheServerAcceptsThem() throws Exception {
		DatabaseManager db = DatabaseManager.getInstance(app);
		long now = System.currentTimeMillis();
		// Two rows for page 3 in session 7 are written: a show lasting 2000 ms and a resource
		// event with resId 55.
		db.execSql("insert into events(pageId, resId, startShowTime, endShowTime, sessionId) values(3, 0, " + now + ", "
				+ (now + 2000) + ", 7)");
		db.execSql("insert into events(pageId, resId, posId, type, sourceId, startShowTime, sessionId) values(3, 55, 2, 1, 9, "
				+ now + ", 7)");

		// a terminal the server does not know: the upload is refused and the rows stay
		StatsRequest.saveTerminalId(app, "unknown");
		EventReporter.reportEvents(app);
		assertEquals(2, count(db.query("select * from events")));
		assertFalse(store.statEvents.containsKey("stat.ifjing.com"));

		StatsRequest.saveTerminalId(app, "");
		EventReporter.reportEvents(app);
		assertEquals(0, count(db.query("select * from events")));
		List<JSONObject> items = store.statEvents.get("stat.ifjing.com");
		// Both rows arrive as one item. Its showTime is endShowTime - startShowTime = 2000, and
		// the resource row sits in its con array.
		assertEquals(1, items.size());
		JSONObject item = items.get(0);
		assertEquals(3, item.getInt("pId"));
		assertEquals(2000, item.getLong("showTime"));
		assertEquals(55, item.getJSONArray("con").getJSONObject(0).getInt("resId"));
		// Nothing from this library reaches the other stats host.
		assertFalse(store.statEvents.containsKey("stats.example"));
	}

	@Test
	public void commonEventsUploadInTheBackground() throws Exception {
		StatsDatabase db = StatsDatabase.getInstance(app);
		// The label "it's" contains an apostrophe and must arrive intact as Functionlabel1, so the
		// built SQL has to quote it correctly.
		db.execSQL(EventUtils.buildInsertSql(4, 1, 0, 1001, "s1", 2, "it's", null, 1, 77, "CN", "", "", 10, "1.0", 8,
				System.currentTimeMillis()));
		AnalyticsConfig.saveTerminalId(app, "unknown");
		EventUtils.submitUpload(app);
		// end is not reset, so this single 10 s deadline covers both polling loops.
		long end = System.currentTimeMillis() + 10000;
		// submitUpload works in the background. The loop waits until "upload_result", which counts
		// as true while absent, turns false, and the row is still there at that point.
		while (app.getSharedPreferences("upload_strategy_sp", 0).getBoolean("upload_result", true)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		assertEquals(1, count(db.query("select * from common_events")));

		// the next try waits an hour after a failure
		app.getSharedPreferences("upload_strategy_sp", 0).edit().clear().commit();
		AnalyticsConfig.saveTerminalId(app, "");
		EventUtils.submitUpload(app);
		while (count(db.query("select * from common_events")) > 0) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		JSONObject item = store.statEvents.get("stats.example").get(0);
		assertEquals("it's", item.getString("Functionlabel1"));
		assertEquals(77, item.getLong("ResourceID"));
	}

	@Test
	public void commonEventsAreStoredUnderALocaleWithOtherDigits() throws Exception {
		Locale locale = Locale.getDefault();
		Locale.setDefault(new Locale("ar"));
		try {
			assertTrue(StatsDatabase.getInstance(app).execSQL(EventUtils.buildInsertSql(4, 1, 0, 1001, "s1", 2, "", "", 1,
					77, "EG", "", "", 10, "1.0", 2, System.currentTimeMillis())));
		} finally {
			// The default locale is restored in finally so later tests run under the original one.
			Locale.setDefault(locale);
		}
	}
}
