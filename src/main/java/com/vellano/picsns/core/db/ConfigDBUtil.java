/*
 * Reads and writes two rows of the config key-value table: the po_process row holds an Intent
 * serialized with toUri(0), and the collection_num row holds a string. Each method opens its own
 * FeedDatabase helper, runs hand-built SQL, and closes the helper and any cursor in finally, so
 * callers hold no shared state. Exceptions are printed and turned into a null or false result. The
 * save methods do an upsert: they first check whether the row exists, then issue update or insert,
 * quoting values through escapeSql.
 */
package com.vellano.picsns.core.db;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

/**
 * 跟配置相关的数据库操作类
 */
public class ConfigDBUtil {
    /**
     * Row keys stored in the ID column; the query strings below repeat these values as literals.
     */
    public static final String KEY_PO_PROCESS = "po_process";
    public static final String KEY_COLLECTION_NUM = "collection_num";


    /**
     * Returns the stored Intent, or null when the row is missing, the cursor is null, or parsing
     * the stored URI fails.
     */
    public static Intent getPoProcessTopIntent(Context context) {
        Intent lastViewIntent = null;
        FeedDatabase dBHelper = null;
        Cursor cursor = null;
        try {
            dBHelper = new FeedDatabase(context);
            StringBuilder sql = new StringBuilder("select * from ");
            sql.append(FeedDatabase.CONFIG_TABLE_NAME)
                    .append(" where  ID = 'po_process'");
            cursor = dBHelper.query(sql.toString());
            sql.delete(0, sql.length());

            if (cursor != null && cursor.moveToFirst()) {
                // Column 1 is value, since the config table is created as (ID, value).
                String lastIntentStr = cursor.getString(1);
                // Reverses the toUri(0) done on save, so the flags 0 must match on both sides.
                lastViewIntent = Intent.parseUri(lastIntentStr, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dBHelper != null) {
                dBHelper.close();
            }
        }
        return lastViewIntent;
    }

    /**
     * 保存
     */
    public static boolean saveOrUpdatePoProcessTopIntent(Context context,
                                                         Intent intent) {
        boolean saveResult = false;
        FeedDatabase dBHelper = null;
        try {
            dBHelper = new FeedDatabase(context);
            StringBuilder sql = new StringBuilder("select * from ");
            sql.append(FeedDatabase.CONFIG_TABLE_NAME)
                    .append(" where  ID = 'po_process'");
            Cursor cursor = dBHelper.query(sql.toString());
            sql.delete(0, sql.length());
            // Only existence matters here: it decides update versus insert, so the cursor is
            // closed right away.
            boolean hasRecord = cursor.moveToFirst();
            cursor.close();
            if (hasRecord) {
                // Any single quote in the URI is doubled by escapeSql so the value stays one SQL
                // string literal.
                sql.append("update ").append(FeedDatabase.CONFIG_TABLE_NAME)
                        .append(" set  value = '").append(escapeSql(intent.toUri(0)))
                        .append("' where ID = 'po_process'");
                saveResult = dBHelper.execSQL(sql.toString());
                sql.toString();
            } else {
                sql = new StringBuilder("insert into ");
                sql.append(FeedDatabase.CONFIG_TABLE_NAME).append(" values ('")
                        .append(KEY_PO_PROCESS).append("','")
                        .append(escapeSql(intent.toUri(0))).append("')");
                saveResult = dBHelper.execSQL(sql.toString());
            }
            sql.delete(0, sql.length());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dBHelper != null) {
                dBHelper.close();
            }
        }
        return saveResult;
    }


    /**
     * Removes the po_process row; returns what the helper's execSQL reports, or false if an
     * exception occurs.
     */
    public static boolean delPoProcessTopIntent(Context context) {
        boolean deleteResult = false;
        FeedDatabase dBHelper = null;
        try {
            dBHelper = new FeedDatabase(context);
            StringBuilder sql = new StringBuilder("delete from ");
            sql.append(FeedDatabase.CONFIG_TABLE_NAME)
                    .append(" where  ID = 'po_process'");
            deleteResult = dBHelper.execSQL(sql.toString());
            sql.delete(0, sql.length());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dBHelper != null) {
                dBHelper.close();
            }
        }
        return deleteResult;
    }


    /**
     * Returns the stored count string, or null if there is no row or the query fails.
     */
    public static String getCollectionNum(Context context) {
        String collectionNum = null;
        FeedDatabase dBHelper = null;
        Cursor cursor = null;
        try {
            dBHelper = new FeedDatabase(context);
            StringBuilder sql = new StringBuilder();
            sql.append("select * from ").append(FeedDatabase.CONFIG_TABLE_NAME)
                    .append(" where ID = 'collection_num'");
            cursor = dBHelper.query(sql.toString());
            sql.delete(0, sql.length());
            if (cursor != null && cursor.moveToFirst()) {
                collectionNum = cursor.getString(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dBHelper != null) {
                dBHelper.close();
            }
        }
        return collectionNum;
    }

    /**
     * 保存收藏夹个数
     */
    public static boolean saveOrUpdateCollectionNum(Context context, String num) {
        boolean saveResult = false;
        FeedDatabase dBHelper = null;
        try {
            dBHelper = new FeedDatabase(context);
            StringBuilder sql = new StringBuilder();
            boolean hasRecord = false;
            // Existence is judged from the value via getCollectionNum, which opens and closes its
            // own helper. A row whose value is null therefore counts as missing and takes the
            // insert branch.
            String collectionNum = getCollectionNum(context);
            if (collectionNum != null)
                hasRecord = true;
            // For num "3" this builds: update config set value = '3' where ID = 'collection_num'.
            // A null num makes escapeSql return null, which StringBuilder appends as the text
            // null.
            if (hasRecord)
                sql.append("update ").append(FeedDatabase.CONFIG_TABLE_NAME)
                        .append(" set value = '").append(escapeSql(num)).append("' where ID = 'collection_num'");
            else
                sql.append("insert into ").append(FeedDatabase.CONFIG_TABLE_NAME)
                        .append(" values ('").append(KEY_COLLECTION_NUM)
                        .append("','").append(escapeSql(num)).append("')");
            saveResult = dBHelper.execSQL(sql.toString());
            sql.delete(0, sql.length());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dBHelper != null) {
                dBHelper.close();
            }
        }
        return saveResult;
    }

    /**
     * 转义SQL字符串字面量中的单引号，null原样返回
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so the value stays one SQL string literal: it's becomes it''s.
        return value == null ? null : value.replace("'", "''");
    }
}
