/*
 * Keeps a short history of recently used pasters in the paster_recent_use SQLite table and reads
 * it back as ActionItem objects. addRecent inserts a row stamped with the current time. The table
 * declares paster_id UNIQUE with ON CONFLICT REPLACE, so adding an id again replaces its row and
 * moves it to the newest position. getRecentPasters returns the eight newest rows. Both methods
 * open the database for each call and close it in finally, and all callers share one lazily
 * created instance and its helper.
 */
package com.vellano.picsns.shop.recent;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vellano.picsns.view.po.edit.ActionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DownloadManager {

	public RecentOpenHelper dbHelper;

	private static DownloadManager instance;

	private static final String RECENT_QUERY = "select * from paster_recent_use order by update_time desc  limit %1$d ";

	private DownloadManager(Context context) {
		this.dbHelper = new RecentOpenHelper(context);
	}

	public static DownloadManager getInstance(Context context) {
		if (instance == null) {
			// Only the application context is kept, so the shared instance and its helper do not
			// hold on to an activity.
			instance = new DownloadManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 添加最近启用的贴纸
	 */
	public final boolean addRecent(String pasterId, String downloadUrl,
			String localPath) {
		boolean success = false;
		// A null or empty id returns false without opening the database.
		if (TextUtils.isEmpty(pasterId)) {
			return false;
		}
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// String.valueOf turns a null url or path into the text "null", so the NOT NULL
			// columns never receive SQL NULL.
			db.execSQL(
					"insert into paster_recent_use (paster_id, update_time, download_url,local_path ) values (?, ?, ?, ?)",
					new Object[] { pasterId, System.currentTimeMillis(),
							String.valueOf(downloadUrl),
							String.valueOf(localPath) });
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return success;
	}

	/**
	 * 获取最近使用过的贴纸
	 */
	public final List getRecentPasters() {

		Cursor rawQuery = null;
		List results = new ArrayList();
		SQLiteDatabase db = null;
		// The limit of 8 is formatted with Locale.US so the number is written in ASCII digits
		// whatever the device locale is.
		String sql = String.format(Locale.US, RECENT_QUERY, 8);
		try {
			db = dbHelper.getReadableDatabase();
			rawQuery = db.rawQuery(sql, null);
			while (rawQuery.moveToNext()) {
				ActionItem item = new ActionItem();

				item.type = 3;
				// paster_id is stored as text but parsed as an int into layer; a non-numeric value
				// throws, the catch ends the loop, and the rows read so far are still returned.
				item.layer = Integer.parseInt(rawQuery.getString(rawQuery
						.getColumnIndex("paster_id")));
				item.filePath = rawQuery.getString(rawQuery
						.getColumnIndex("local_path"));
				item.url = rawQuery.getString(rawQuery
						.getColumnIndex("download_url"));
				results.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rawQuery != null) {
				rawQuery.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return results;
	}

}
