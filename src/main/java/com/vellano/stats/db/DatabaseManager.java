/*
 * Keeps one SQLite database behind a process-wide singleton that runs raw SQL text. getInstance
 * builds the manager and its EventDbHelper on the first call. Each operation then asks the helper
 * for a handle, stores it in the shared database field and runs the statement. Every exception is
 * caught and printed, so a failure shows only as a false, null or -1 result.
 */
package com.vellano.stats.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseManager {
	private static final String DATABASE_NAME = "trafficmonestats_v4.db";

	private Context context = null;
	private SQLiteDatabase database;
	private EventDbHelper helper;

	private static DatabaseManager instance;

	private DatabaseManager(Context context) {
		this.context = context;
		helper = new EventDbHelper(this, this.context, DATABASE_NAME);
	}

	/**
	 * The application context is stored rather than the caller's, so the singleton does not keep
	 * an activity alive. Later calls ignore their argument and return the first instance.
	 */
	public static DatabaseManager getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseManager(context.getApplicationContext());
		}

		return instance;
	}

	private void openWritableDatabase() {
		this.database = this.helper.getWritableDatabase();
	}

	public boolean execSql(String sql) {
		boolean bResult = false;
		try {
			openWritableDatabase();
			database.execSQL(sql);
			bResult = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return bResult;
	}

	/**
	 * Returns null when opening or querying throws. A non-null cursor belongs to the caller, who
	 * must close it.
	 */
	public Cursor query(String sql) {
		Cursor cursor = null;
		try {
			this.database = this.helper.getReadableDatabase();
			cursor = this.database.rawQuery(sql, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cursor;
	}

	/**
	 * No bind arguments are passed, so whereClause must hold literal values. The result is the
	 * number of rows changed, or -1 after an exception.
	 */
	public int update(String tableName, ContentValues values, String whereClause) {
		int iResult = -1;
		try {
			openWritableDatabase();
			iResult = database.update(tableName, values, whereClause, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return iResult;
	}
}
