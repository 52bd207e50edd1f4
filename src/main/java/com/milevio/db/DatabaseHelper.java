/*
 * Creates the SQLite schema for the stats database, a single common_events table holding one row
 * per recorded event, at schema version 1. StatsDatabase builds this helper and opens the database
 * through it, so the table exists before any insert, query or delete runs.
 */
package com.milevio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DatabaseHelper extends SQLiteOpenHelper
{

    final StatsDatabase owner;

    public DatabaseHelper(StatsDatabase statsdatabase, Context context, String name)
    {
        // A null factory gives the default cursors; version 1 means onUpgrade runs only once a
        // higher number is passed here.
        super(context, name, null, 1);
        owner = statsdatabase;
    }

    public final void onCreate(SQLiteDatabase db)
    {
        StatsDatabase statsdatabase = owner;
        StringBuilder sql = new StringBuilder();
        // IF NOT EXISTS lets this statement run against a file that already has the table without
        // failing.
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append("common_events");
        sql.append(" (");
        sql.append("_id INTEGER PRIMARY KEY autoincrement,");
        sql.append("Pageid INTEGER,");
        sql.append("Positionid INTEGER,");
        sql.append("UIDtype INTEGER,");
        sql.append("UID INTEGER,");
        sql.append("Sessionid TEXT,");
        sql.append("Functiontype INTEGER,");
        sql.append("Functionlabel1 TEXT,");
        sql.append("Functionlabel2 TEXT,");
        sql.append("Resourcetype INTEGER,");
        sql.append("ResourceID INTEGER,");
        sql.append("Country TEXT,");
        sql.append("Province TEXT,");
        sql.append("City TEXT,");
        sql.append("Netmode INTEGER,");
        sql.append("Appversion TEXT,");
        sql.append("Timezone INTEGER,");
        // A row inserted without Operatetime stores -1, and UploadTask sends the current time for
        // any negative value.
        sql.append("Operatetime INTEGER NOT NULL DEFAULT -1");
        sql.append(" );");
        db.execSQL(sql.toString());
    }


    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
