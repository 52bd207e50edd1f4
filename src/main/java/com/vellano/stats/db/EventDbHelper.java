/*
 * Defines the version 1 schema of the stats database. The events table holds display records keyed
 * by session, and events_cpc holds a smaller column set. DatabaseManager creates this helper and
 * passes itself in. SQLiteOpenHelper calls onCreate when the file is first created.
 */
package com.vellano.stats.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class EventDbHelper extends SQLiteOpenHelper {
	final DatabaseManager manager;

	public EventDbHelper(DatabaseManager manager, Context context,
			String dbName) {
		super(context, dbName, null, 1);
                this.manager = manager;
	}

	/**
	 * Both statements use IF NOT EXISTS, so running them when the tables already exist leaves
	 * their rows untouched. The defaults of -1 or 0 mark values never set. The reporter treats
	 * resId 0 as a session's own row and endShowTime <= 0 as a display not yet ended.
	 */
	public final void onCreate(SQLiteDatabase db) {
		StringBuilder sqlEvents = new StringBuilder();
		sqlEvents.append("CREATE TABLE IF NOT EXISTS events (");
		sqlEvents.append("_id INTEGER PRIMARY KEY,");
		sqlEvents.append("pageId INTEGER,");
		sqlEvents.append("posId INTEGER NOT NULL DEFAULT -1,");
		sqlEvents.append("resId INTEGER NOT NULL DEFAULT 0,");
		sqlEvents.append("sourceId INTEGER NOT NULL DEFAULT 0,");
		sqlEvents.append("netMode INTEGER NOT NULL DEFAULT -1,");
		sqlEvents.append("startShowTime INTEGER NOT NULL DEFAULT -1,");
		sqlEvents.append("endShowTime INTEGER NOT NULL DEFAULT -1,");
		sqlEvents.append("type INTEGER NOT NULL DEFAULT 0,");
		sqlEvents.append("resType INTEGER NOT NULL DEFAULT -1,");
		sqlEvents.append("sessionId INTEGER NOT NULL DEFAULT -1");
		sqlEvents.append(");");
		db.execSQL(sqlEvents.toString());

		StringBuilder sqlEvents_cpc = new StringBuilder();
		sqlEvents_cpc.append("CREATE TABLE IF NOT EXISTS events_cpc (");
		sqlEvents_cpc.append("_id INTEGER PRIMARY KEY,");
		sqlEvents_cpc.append("posId INTEGER NOT NULL DEFAULT -1,");
		sqlEvents_cpc.append("resId INTEGER NOT NULL DEFAULT 0,");
		sqlEvents_cpc.append("sourceId INTEGER NOT NULL DEFAULT 0,");
		sqlEvents_cpc.append("netMode INTEGER NOT NULL DEFAULT -1,");
		sqlEvents_cpc.append("resType INTEGER NOT NULL DEFAULT -1");
		sqlEvents_cpc.append(");");
		db.execSQL(sqlEvents_cpc.toString());
	}

	/**
	 * The version passed to the superclass is fixed at 1, so no upgrade step is defined.
	 */
	public final void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {
	}
}
