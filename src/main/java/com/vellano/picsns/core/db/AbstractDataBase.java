package com.vellano.picsns.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库基类: opens the named database at the given version (subclasses create, upgrade and
 * downgrade its schema) and runs queries and statements on it.
 */
public abstract class AbstractDataBase {

	private final SQLiteOpenHelper helper;

	public AbstractDataBase(Context context, String name, int version) {
		helper = new SQLiteOpenHelper(context, name, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				onDataBaseCreate(db);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				onDataBaseUpgrade(db, oldVersion, newVersion);
			}

			@Override
			public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				onDataBaseDowngrade(db, oldVersion, newVersion);
			}
		};
	}

	public abstract void onDataBaseCreate(SQLiteDatabase db);

	public abstract void onDataBaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public abstract void onDataBaseDowngrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public Cursor query(String sql) {
		return query(sql, null);
	}

	public Cursor query(String sql, String[] args) {
		return helper.getWritableDatabase().rawQuery(sql, args);
	}

	/**
	 * @return false when the statement fails
	 */
	public boolean execSQL(String sql) {
		return execSQL(sql, new Object[0]);
	}

	public boolean execSQL(String sql, Object[] args) {
		try {
			helper.getWritableDatabase().execSQL(sql, args);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Runs the statements in order; in one transaction (all or none) when transaction is set.
	 * @return false when a statement fails
	 */
	public boolean execBatchSQL(String[] sqls, boolean transaction) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (transaction) {
			db.beginTransaction();
		}
		try {
			for (String sql : sqls) {
				db.execSQL(sql);
			}
			if (transaction) {
				db.setTransactionSuccessful();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (transaction) {
				db.endTransaction();
			}
		}
	}

	/**
	 * Deletes every row of the table.
	 */
	public boolean delete(String table) {
		return execSQL("delete from " + table);
	}

	public void close() {
		helper.close();
	}
}
