package com.vellano.picsns.core.view.smiley.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.TreeMap;

/**
 * The smiley table (id, type, code, res): type 1 is an emoji, 2 an emoticon; code is the text a
 * smiley stands for, res the name of its drawable. create() fills it from the asset data file
 * (one "type TAB code TAB res" line per smiley).
 */
public class SmileyDatabase {
	private static final String DB_NAME = "smiley.db";
	private static final String DATA_FILE = "smiley.txt";
	private final Context context;

	public SmileyDatabase(Context context) {
		this.context = context;
	}

	private SQLiteDatabase open() {
		return SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DB_NAME), null);
	}

	public boolean isCreated() {
		File file = context.getDatabasePath(DB_NAME);
		if (!file.exists()) {
			return false;
		}
		SQLiteDatabase db = open();
		try {
			Cursor c = db.rawQuery("select count(*) from sqlite_master where name = 'smiley'", null);
			try {
				return c.moveToFirst() && c.getInt(0) > 0;
			} finally {
				c.close();
			}
		} finally {
			db.close();
		}
	}

	public void create() {
		context.getDatabasePath(DB_NAME).getParentFile().mkdirs();
		SQLiteDatabase db = open();
		db.beginTransaction();
		try {
			db.execSQL("create table if not exists smiley (id integer primary key, type integer, code text, res text)");
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(DATA_FILE), "UTF-8"));
			try {
				for (String line; (line = reader.readLine()) != null;) {
					String[] fields = line.split("\t");
					if (fields.length == 3) {
						ContentValues values = new ContentValues();
						values.put("type", Integer.parseInt(fields[0]));
						values.put("code", fields[1]);
						values.put("res", fields[2]);
						db.insert("smiley", null, values);
					}
				}
			} finally {
				reader.close();
			}
			db.setTransactionSuccessful();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Maps each id to the value of the column at this index (2 = code, 3 = drawable name).
	 */
	public TreeMap<Integer, String> loadColumn(int column) {
		TreeMap<Integer, String> map = new TreeMap<Integer, String>();
		SQLiteDatabase db = open();
		try {
			Cursor c = db.rawQuery("select * from smiley", null);
			try {
				while (c.moveToNext()) {
					map.put(c.getInt(0), c.getString(column));
				}
			} finally {
				c.close();
			}
		} finally {
			db.close();
		}
		return map;
	}

	/**
	 * Maps the code of each smiley of this type to its drawable name.
	 */
	public TreeMap<String, String> loadSymbols(int type) {
		TreeMap<String, String> map = new TreeMap<String, String>();
		SQLiteDatabase db = open();
		try {
			Cursor c = db.rawQuery("select code, res from smiley where type = ?",
					new String[] { String.valueOf(type) });
			try {
				while (c.moveToNext()) {
					map.put(c.getString(0), c.getString(1));
				}
			} finally {
				c.close();
			}
		} finally {
			db.close();
		}
		return map;
	}
}
