/*
 * Opens the po_business database at version 1 and creates the po_business_local table, which holds
 * cached business replies. Each row holds the user, the business code, the request hash, a begin
 * and end index, the raw JSON and the time it was stored.
 */
package com.vellano.picsns.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The local cache of business replies (table po_business_local), read and written by
 * LocalBusinessHelper.
 */
public class BusinessDatabase extends AbstractDataBase {

	private static final String DB_NAME = "po_business";

	private static final int DB_VERSION = 1;

	public BusinessDatabase(Context context) {
		super(context, DB_NAME, DB_VERSION);
	}

	@Override
	public void onDataBaseCreate(SQLiteDatabase db) {
		// IF NOT EXISTS keeps the create from failing when the table is already there; _id is
		// assigned by SQLite.
		db.execSQL("CREATE TABLE IF NOT EXISTS po_business_local (_id INTEGER PRIMARY KEY AUTOINCREMENT, _user_id INTEGER, "
				+ "_business_code INTEGER, _hashcode INTEGER, _begin_idx INTEGER, _end_idx INTEGER, _content_json TEXT, _buftime INTEGER)");
	}

	/**
	 * Nothing happens on an upgrade or a downgrade, so a schema change means raising DB_VERSION
	 * and writing the migration here.
	 */
	@Override
	public void onDataBaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onDataBaseDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
