/*
 * Defines the local SQLite database named po, holding the po_feed_local table of locally stored
 * posts and the config key-value table used by ConfigDBUtil. The constructor opens it at schema
 * version 4 through AbstractDataBase. Its create hook builds the current schema for a new file,
 * and its upgrade hook migrates older files step by step. Column names are exposed as constants so
 * other code builds queries from the same names.
 */
package com.vellano.picsns.core.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class FeedDatabase extends AbstractDataBase {

    public static final String CONFIG_TABLE_NAME = "config";

    private static final String DB_NAME = "po";

    private static final int DB_VERSION = 1;

    public static final String FEED_TABLE_NAME = "po_feed_local";

    /**
     * 本地图片的地址
     */
    public static final String COL_LOCAL_PATH = "local_path";
    /**
     * po信息内容
     */
    public static final String COL_CONTENT = "po_content";

    /**
     * 规则json
     */
    public static final String COL_RULE_JSON = "po_rule_json";

    /**
     * po图片的对象
     */
    public static final String COL_PIC_EXT = "po_pic_ext";

    /**
     * po小图的对象
     */
    public static final String COL_BIG_THUMB_EXT = "po_big_thumb_ext";
    /**
     * 图片的权限
     */
    public static final String COL_PERMISSION = "po_permission";

    /**
     * 发布时间
     */
    public static final String COL_FEED_TIME = "po_time";

    /**
     * po标签
     */
    public static final String COL_TAGS = "po_tags";

    /**
     * po活动标签
     */
    public static final String COL_ACT_TAGS = "po_act_tags";

    /**
     * 宽度
     */
    public static final String COL_PO_WIDTH = "po_width";
    /**
     * 高度
     */
    public static final String COL_PO_HEIGHT = "po_height";
    /**
     * 经度
     */
    public static final String COL_PO_LONGITUDE = "po_longitude";
    /**
     * 纬度
     */
    public static final String COL_PO_LATITUDE = "po_latitude";

    /**
     * 贴纸ID
     */
    public static final String COL_PO_PASTERIDS = "paster_ids";


    /**
     * Schema version numbers for each migration step; the constructor passes DB_VERSION_12, so 4
     * is the current version.
     */
    private static final int DB_VERSION_11 = 3;
    private static final int DB_VERSION_12 = 4;
    private static final int DB_VERSION_101 = 2;

    /**
     * The only constructor, so each instance opens the same named database at version 4;
     * ConfigDBUtil creates and closes one per operation.
     */
    public FeedDatabase(Context context) {
        super(context, DB_NAME,
                DB_VERSION_12);
    }

    @Override
    public void onDataBaseCreate(SQLiteDatabase db) {
        // Builds the full current schema in one go, including longitude, latitude and paster_ids,
        // so a fresh database needs none of the upgrade steps.
        StringBuilder sb = new StringBuilder();
        // A second insert with the same local_path replaces the earlier row under SQLite's ON
        // CONFLICT REPLACE, so each local image path has at most one row.
        sb.append("CREATE TABLE IF NOT EXISTS ").append(FEED_TABLE_NAME)
                .append("  ").append("(_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(COL_LOCAL_PATH).append(" TEXT NOT NULL,").append(COL_CONTENT)
                .append(" TEXT,").append(COL_RULE_JSON).append(" TEXT NOT NULL,")
                .append(COL_PIC_EXT).append(" TEXT NOT NULL,")
                .append(COL_BIG_THUMB_EXT).append(" TEXT NOT NULL,")
                .append(COL_PERMISSION).append(" INTEGER NOT NULL,")
                .append(COL_FEED_TIME).append(" TEXT NOT NULL,").append(COL_TAGS).append(" TEXT,").append(COL_ACT_TAGS).append(" TEXT,").append(COL_PO_WIDTH).append(" INTEGER,").append(COL_PO_HEIGHT).append(" INTEGER,")
                .append(COL_PO_LONGITUDE).append(" TEXT,").append(COL_PO_LATITUDE).append(" TEXT,")
                .append(COL_PO_PASTERIDS).append(" TEXT,")
                .append("UNIQUE (").append(COL_LOCAL_PATH)
                .append(") ON CONFLICT REPLACE)");
        db.execSQL(sb.toString());

        StringBuilder config = new StringBuilder();
        // SQLite does not enforce varchar lengths, so values longer than 32 characters, such as an
        // Intent URI, are still stored.
        config.append("CREATE TABLE IF NOT EXISTS ").append(CONFIG_TABLE_NAME).append(" ('ID' varchar(16) PRIMARY KEY NOT NULL, 'value' varchar(32))");
        db.execSQL(config.toString());
    }

    @Override
    public void onDataBaseUpgrade(SQLiteDatabase db, int oldVersion,
                                  int newVersion) {
        // Steps are cumulative and checked against oldVersion only. Upgrading from 2 to 4 skips
        // this block but runs the next two; upgrading from 1 runs all three.
        if (oldVersion < DB_VERSION_101) {
            // Each step has its own try, so a failing ALTER, for example on a column that already
            // exists, is printed and later steps still run.
            try {
                db.execSQL("alter table " + FEED_TABLE_NAME + " add " + COL_PO_LONGITUDE + " TEXT");
                db.execSQL("alter table " + FEED_TABLE_NAME + " add " + COL_PO_LATITUDE + " TEXT");
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }

        }
        if (oldVersion < DB_VERSION_11) {
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + CONFIG_TABLE_NAME + " ('ID' varchar(16) PRIMARY KEY NOT NULL, 'value' varchar(32))");

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < DB_VERSION_12) {
            try {
                db.execSQL("alter table " + FEED_TABLE_NAME + " add " + COL_PO_PASTERIDS + " TEXT");
                // Clears all local feed rows after adding paster_ids; if the ALTER throws, this
                // delete is skipped because it shares the same try.
                db.execSQL("delete from " + FEED_TABLE_NAME);
                String msg = "升级成功:" + newVersion;
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }

        }

    }
    private static final String INSERT_CONFIG_SQL = "insert into Config values('%s', '%s')";
    private static final String UPDATE_CONFIG_SQL = "update Config set value = '%s' where id = '%s'";

    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS Config ('ID' varchar(10) PRIMARY KEY NOT NULL, 'value' varchar(10))";

    /**
     * Empty body: a downgrade makes no schema change here.
     */
    @Override
    public void onDataBaseDowngrade(SQLiteDatabase db, int oldVersion,
                                    int newVersion) {
    }

}
