/*
 * Helpers for the event pipeline: buildInsertSql formats one common_events insert with every text
 * value quoted and escaped. submitUpload queues an UploadTask on the shared background executor.
 */
package com.milevio.upload;

import android.content.Context;

import java.util.Locale;

public final class EventUtils
{

    public static String buildInsertSql(long pageId, long positionId, int uidType, long uid, String sessionId, int functionType,
                                        String functionLabel1, String functionLabel2, int resourceType, int resourceId, String country, String province, String city, int netMode,
                                        String appVersion, int timeZone, long operateTime)
    {
        // Locale.US keeps %d free of locale digits and grouping. Example: sessionId a'b is written
        // as 'a''b', which SQLite reads back as a'b. Values appear in the same order as the column
        // list.
        return String.format(Locale.US, "insert into common_events(Pageid, Positionid, UIDtype,UID,Sessionid,Functiontype,Functionlabel1,Functionlabel2,Resourcetype,ResourceID,Country,Province,City,Netmode,Appversion,Timezone,Operatetime) values(%d, %d, %d, %d, '%s', %d, '%s', '%s', %d, %d, '%s', '%s', '%s', %d, '%s', %d, %d)",
                pageId, positionId, uidType, uid, escape(sessionId), functionType, escape(functionLabel1), escape(functionLabel2), resourceType, resourceId, escape(country), escape(province), escape(city), netMode, escape(appVersion), timeZone, operateTime);
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escape(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    public static void submitUpload(Context context)
    {
        // The upload runs off the caller's thread; TaskExecutor's pool has one thread unless
        // creating it failed.
        TaskExecutor.execute(new UploadTask(context));
    }
}
