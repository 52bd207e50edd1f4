/*
 * Uploads stored events in batches and deletes each batch once the server accepts it. A run stops
 * at once unless AnalyticsConfig allows uploading; otherwise it stamps the start time and, if no
 * terminal id is saved, registers to get one, ending the run when none results. It then repeats:
 * read up to 50 ids, load those rows, turn each into a JSON item, post {"items": [...]}, and
 * delete exactly those ids on success, until the table is empty. Each exit after the time stamp
 * records a success or failure result, which UploadStrategy uses to choose the next wait.
 */
package com.milevio.upload;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.milevio.db.EventRecord;
import com.milevio.db.StatsDatabase;
import com.milevio.net.AnalyticsConfig;
import com.milevio.net.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class UploadTask
        implements Runnable
{

    /**
     * Used for every preference, database and config call during the run.
     */
    private final Context context;

    UploadTask(Context c)
    {
        context = c;
    }

    public final void run()
    {
        // Checked before the time stamp, so a refused run leaves both stored time and result
        // unchanged.
        if (!AnalyticsConfig.canUpload(context))
        {
            return;
        }
        UploadStrategy us = UploadStrategy.getInstance(context);
        // Stamped when the attempt begins, so shouldUpload measures the wait from the start of the
        // last attempt.
        us.setUploadTime(System.currentTimeMillis());
        Cursor idCursor = null;
        Cursor rowCursor = null;
        try
        {
            // Registration happens only when no terminal id is saved yet.
            if (TextUtils.isEmpty(AnalyticsConfig.getTerminalId(context)))
            {
                String data = AnalyticsConfig.getRegisterData(context);
                HashMap<String, String> header = new HashMap<>();
                // Headers are built from the same body string that is then posted.
                AnalyticsConfig.putHeaders(header, context, data);
                AnalyticsConfig ac = new AnalyticsConfig("http://stats.example/action/commonaction/7");
                HttpResult response = ac.post(header, data);
                if (response.isSuccess())
                {
                    String result = response.getBody();
                    // getString throws if the key is absent. The catch below then ends the run
                    // and records a failed result.
                    String terminalID = new JSONObject(result).getString("TerminalID");
                    // An empty id is not saved, so the check below ends this run as a failure and
                    // the next run registers again.
                    if (!TextUtils.isEmpty(terminalID))
                    {
                        AnalyticsConfig.saveTerminalId(context, terminalID);
                    }
                }
                else
                {
                    // A rejected registration stores an empty id, which the check below turns into
                    // a failed result.
                    AnalyticsConfig.saveTerminalId(context, "");
                }
            }
            // Batches are only sent once a terminal id exists, whether it was saved earlier or
            // just now.
            if (TextUtils.isEmpty(AnalyticsConfig.getTerminalId(context)))
            {
                us.setUploadResult(false);
                return;
            }
            // Each pass handles at most 50 rows; accepted rows are deleted, so the next pass
            // reaches the rest.
            while (true)
            {

                String ids = "";
                idCursor = StatsDatabase.getInstance(context).query("select _id from common_events limit 50");
                // An empty table, or a null cursor from a failed query, ends the loop and leads to
                // the success result after it.
                if (idCursor == null || idCursor.getCount() == 0)
                {
                    break;
                }
                while (idCursor.moveToNext())
                {
                    // Builds a comma-separated list: ids 3, 7 and 9 give "3,7,9,".
                    ids = ids + idCursor.getLong(0) + ",";
                }
                // Drops the trailing comma, so "3,7,9," becomes "3,7,9"; the loop above ran at
                // least once, so the string is never empty here.
                ids = ids.substring(0, ids.length() - 1);
                idCursor.close();
                idCursor = null;
                // The same clause selects these rows now and deletes them after a successful post,
                // so rows inserted meanwhile stay until a later pass sends them.
                ids = "_id in (" + ids + ")";
                rowCursor = StatsDatabase.getInstance(context).query("select * from common_events where " + ids);
                // Rows gone between the two queries end the run as a failure.
                if (rowCursor == null || rowCursor.getCount() == 0)
                {
                    us.setUploadResult(false);
                    return;
                }
                // Column indexes are looked up once per batch; getColumnIndexOrThrow throws if a
                // column is missing, and the catch then records a failure.
                int pageId = rowCursor.getColumnIndexOrThrow("Pageid");
                int positionId = rowCursor.getColumnIndexOrThrow("Positionid");
                int uidType = rowCursor.getColumnIndexOrThrow("UIDtype");
                int uid = rowCursor.getColumnIndexOrThrow("UID");
                int sessionId = rowCursor.getColumnIndexOrThrow("Sessionid");

                int functionType = rowCursor.getColumnIndexOrThrow("Functiontype");
                int functionLabel1 = rowCursor.getColumnIndexOrThrow("Functionlabel1");
                int functionLabel2 = rowCursor.getColumnIndexOrThrow("Functionlabel2");
                int resourceType = rowCursor.getColumnIndexOrThrow("Resourcetype");
                int resourceId = rowCursor.getColumnIndexOrThrow("ResourceID");
                int country = rowCursor.getColumnIndexOrThrow("Country");
                int province = rowCursor.getColumnIndexOrThrow("Province");
                int city = rowCursor.getColumnIndexOrThrow("City");
                int netMode = rowCursor.getColumnIndexOrThrow("Netmode");
                int appVersion = rowCursor.getColumnIndexOrThrow("Appversion");
                int timeZone = rowCursor.getColumnIndexOrThrow("Timezone");
                int operateTime = rowCursor.getColumnIndexOrThrow("Operatetime");
                // Rows are copied into records so the cursor can be closed before the JSON is
                // built and the network call is made.
                ArrayList<EventRecord> arrayList = new ArrayList<>();
                EventRecord eventRecord;
                while (rowCursor.moveToNext())
                {
                    eventRecord = new EventRecord();
                    eventRecord.pageId = rowCursor.getLong(pageId);
                    eventRecord.positionId = rowCursor.getLong(positionId);
                    eventRecord.uidType = rowCursor.getInt(uidType);
                    eventRecord.uid = rowCursor.getLong(uid);
                    eventRecord.sessionId = rowCursor.getString(sessionId);
                    eventRecord.functionType = rowCursor.getInt(functionType);
                    eventRecord.functionLabel1 = rowCursor.getString(functionLabel1);
                    eventRecord.functionLabel2 = rowCursor.getString(functionLabel2);
                    eventRecord.resourceType = rowCursor.getInt(resourceType);
                    eventRecord.resourceId = rowCursor.getLong(resourceId);
                    eventRecord.country = rowCursor.getString(country);
                    eventRecord.province = rowCursor.getString(province);
                    eventRecord.city = rowCursor.getString(city);
                    eventRecord.netMode = rowCursor.getInt(netMode);
                    eventRecord.appVersion = rowCursor.getString(appVersion);
                    eventRecord.timeZone = rowCursor.getInt(timeZone);
                    eventRecord.operateTime = rowCursor.getLong(operateTime);
                    arrayList.add(eventRecord);
                }
                rowCursor.close();
                rowCursor = null;
                JSONArray itemArray = new JSONArray();
                for (int k = 0; k < arrayList.size(); k++)
                {
                    eventRecord = arrayList.get(k);
                    JSONObject item = new JSONObject();
                    item.put("Country", eventRecord.country);
                    item.put("City", eventRecord.city);
                    item.put("Functiontype", eventRecord.functionType);
                    item.put("ResourceID", eventRecord.resourceId);
                    item.put("Positionid", eventRecord.positionId);
                    item.put("UID", eventRecord.uid);
                    item.put("Functionlabel2", eventRecord.functionLabel2);
                    item.put("UIDtype", eventRecord.uidType);
                    item.put("Province", eventRecord.province);
                    item.put("Netmode", eventRecord.netMode);
                    item.put("Timezone", eventRecord.timeZone);
                    item.put("Appversion", eventRecord.appVersion);
                    item.put("Pageid", eventRecord.pageId);
                    item.put("Resourcetype", eventRecord.resourceType);
                    item.put("Functionlabel1", eventRecord.functionLabel1);
                    item.put("Sessionid", eventRecord.sessionId);
                    // A stored time of -1, the column default, is replaced with the upload time.
                    // Either way the value sent is whole seconds.
                    if (eventRecord.operateTime >= 0)
                    {
                        item.put("Operatetime", toValidTimestamp(eventRecord.operateTime));
                    }
                    else
                    {
                        item.put("Operatetime", toValidTimestamp(System.currentTimeMillis()));
                    }
                    itemArray.put(item);
                }
                // A batch that produced no items is recorded as a failure and ends the run.
                if (itemArray.length() == 0)
                {
                    us.setUploadResult(false);
                    return;
                }
                JSONObject top= new JSONObject();
                top.put("items", itemArray);
                // Body shape: {"items":[{...},...]}, each item keyed by the table's column names.
                String data = top.toString();

                HashMap<String, String> header = new HashMap<>();
                AnalyticsConfig.putHeaders(header, context, data);
                AnalyticsConfig ac = new AnalyticsConfig("http://stats.example/action/commonaction/6");
                HttpResult response = ac.post(header, data);
                // A rejected batch stays in the table for a later run; batches already accepted in
                // this run are deleted.
                if (!response.isSuccess())
                {
                    Log.e("xxxxxxxxxxxx", "common_events 提交 errrrr");
                    us.setUploadResult(false);
                    return;
                }
                // Recorded per batch, so a later failed batch in the same run overwrites it with
                // false.
                us.setUploadResult(true);
                StatsDatabase.getInstance(context).execSQL("delete from common_events where " + ids);
            }
            // Reached only when the loop breaks on an empty id query.
            us.setUploadResult(true);
        }
        catch (Exception e)
        {
            // Exceptions end the run and record a failed result, so the next wait is the shorter
            // one.
            e.printStackTrace();
            us.setUploadResult(false);
            return;
        }
        finally
        {
            // Closes cursors left open by an early return or an exception; the normal path closes
            // and nulls them itself.
            if (idCursor != null && !idCursor.isClosed())
            {
                idCursor.close();
            }
            if (rowCursor != null && !rowCursor.isClosed())
            {
                rowCursor.close();
            }
        }
    }

    // Converts milliseconds to seconds, falling back to the lower bound when out of range
    private static long toValidTimestamp(long targetTimestamp)
    {
        // Integer division drops the milliseconds: 1,500,000,000,123 ms gives 1,500,000,000 s,
        // which lies inside the range and is returned.
        long t = targetTimestamp / 1000;
        // Both bounds are exclusive, so a value equal to either bound, or zero, also returns the
        // lower bound.
        if (t <= 1445875200L || t >= 1893427200L)
        {
            return 1445875200L;
        }
        return t;
    }
}
