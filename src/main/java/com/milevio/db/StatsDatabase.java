/*
 * Process-wide access to the event database: getInstance hands out one lazily made instance bound
 * to the application context. execSQL and query run raw SQL through the shared helper and report
 * failure as false or null instead of throwing.
 */
package com.milevio.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class StatsDatabase
{

    private static StatsDatabase instance;
    private Context context;
    private SQLiteDatabase database;
    private DatabaseHelper helper;

    private StatsDatabase(Context context)
    {
        this.context = context;
        helper = new DatabaseHelper(this, context, "lazyxtstats.db");
    }

    public static StatsDatabase getInstance(Context context)
    {
        if (instance == null)
        {
            // The application context keeps the singleton from holding on to an Activity.
            instance = new StatsDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public final boolean execSQL(String sql)
    {
        try
        {
            // The first open creates the file and runs onCreate; later calls get the helper's
            // already open database.
            database = helper.getWritableDatabase();
            database.execSQL(sql);
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public final Cursor query(String sql)
    {
        Cursor cursor = null;
        try
        {
            database = helper.getReadableDatabase();
            cursor = database.rawQuery(sql, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Null on any failure, so callers must check it before use and close a non-null cursor
        // themselves.
        return cursor;
    }
}
