/*
 * Creates and opens the local paster.db database, whose single table paster_recent_use holds the
 * recent-use rows written and read by DownloadManager.
 */
package com.vellano.picsns.shop.recent;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecentOpenHelper extends SQLiteOpenHelper {

	public static final String TAG = RecentOpenHelper.class
			.getSimpleName();

	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_NAME = "paster.db";

	public RecentOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		createRecentTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	private void createRecentTable(SQLiteDatabase db) {

		StringBuilder builder = new StringBuilder();

		builder.append("CREATE TABLE IF NOT EXISTS paster_recent_use ");
		builder.append(" (");
		builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		builder.append("paster_id TEXT NOT NULL,");
		// LONG gets NUMERIC affinity in SQLite, so millisecond timestamps stay integers and
		// ordering by update_time sorts them numerically.
		builder.append("update_time LONG NOT NULL,");
		builder.append("download_url TEXT NOT NULL,");
		builder.append("local_path TEXT NOT NULL,");
		// Under this clause, inserting an existing paster_id deletes the old row and inserts a new
		// one, so the row also gets a new _id.
		builder.append("UNIQUE (paster_id) ON CONFLICT REPLACE"); // 需要更新数据可以先删除
		builder.append(")");

		db.execSQL(builder.toString());
	}
}
