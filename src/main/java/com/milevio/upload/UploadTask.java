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

/**
 * Uploads stored events in batches of at most 50. Each batch is deleted only after the server
 * accepts it.
 */
final class UploadTask
        implements Runnable
{

    private final Context context;

    UploadTask(Context c)
    {
        context = c;
    }

    public final void run()
    {
        if (!AnalyticsConfig.canUpload(context))
        {
            return;
        }
        UploadStrategy us = UploadStrategy.getInstance(context);
        // The attempt time is stored before any network work, so an early return or exception
        // still starts the UploadStrategy wait.
        us.setUploadTime(System.currentTimeMillis());
        Cursor localCursor1 = null;
        Cursor localCursor2 = null;
        try
        {
            // Registration runs only while no terminal id is stored. Later runs skip this request.
            if (TextUtils.isEmpty(AnalyticsConfig.getTerminalId(context)))
            {
                String data = AnalyticsConfig.getRegisterData(context);
                HashMap<String, String> header = new HashMap<>();
                AnalyticsConfig.putHeaders(header, context, data);
                AnalyticsConfig ac = new AnalyticsConfig("http://stats.example/action/commonaction/7");
                HttpResult response = ac.post(header, data);
                if (response.isSuccess())
                {
                    String result = response.getBody();
                    // getString throws if the key is absent. The catch below then ends the run
                    // and records a failed result.
                    String terminalID = new JSONObject(result).getString("TerminalID");
                    if (!TextUtils.isEmpty(terminalID))
                    {
                        AnalyticsConfig.saveTerminalId(context, terminalID);
                    }
                }
                else
                {
                    // A failed registration stores an empty id, which the next check treats as
                    // missing.
                    AnalyticsConfig.saveTerminalId(context, "");
                }
            }
            // Without a terminal id nothing is sent, and the run counts as failed, so the next
            // wait is the shorter one.
            if (TextUtils.isEmpty(AnalyticsConfig.getTerminalId(context)))
            {
                us.setUploadResult(false);
                return;
            }
            while (true)
            {

                String ids = "";
                // Only ids are read first, so exactly the same set can be selected and later
                // deleted.
                localCursor1 = StatsDatabase.getInstance(context).query("select _id from common_events limit 50");
                if (localCursor1 == null || localCursor1.getCount() == 0)
                {
                    break;
                }
                while (localCursor1.moveToNext())
                {
                    ids = ids + localCursor1.getLong(0) + ",";
                }
                // Drops the trailing comma: ids 3, 7 and 9 give "3,7,9".
                ids = ids.substring(0, ids.length() - 1);
                localCursor1.close();
                localCursor1 = null;
                ids = "_id in (" + ids + ")";
                // Reads full rows for just the collected ids. Rows inserted meanwhile wait for a
                // later batch.
                localCursor2 = StatsDatabase.getInstance(context).query("select * from common_events where " + ids);
                if (localCursor2 == null || localCursor2.getCount() == 0)
                {
                    us.setUploadResult(false);
                    return;
                }
                int pageId = localCursor2.getColumnIndexOrThrow("Pageid");
                int positionId = localCursor2.getColumnIndexOrThrow("Positionid");
                int uidType = localCursor2.getColumnIndexOrThrow("UIDtype");
                int uid = localCursor2.getColumnIndexOrThrow("UID");
                int sessionId = localCursor2.getColumnIndexOrThrow("Sessionid");

                int functionType = localCursor2.getColumnIndexOrThrow("Functiontype");
                int functionLabel1 = localCursor2.getColumnIndexOrThrow("Functionlabel1");
                int functionLabel2 = localCursor2.getColumnIndexOrThrow("Functionlabel2");
                int resourceType = localCursor2.getColumnIndexOrThrow("Resourcetype");
                int resourceId = localCursor2.getColumnIndexOrThrow("ResourceID");
                int country = localCursor2.getColumnIndexOrThrow("Country");
                int province = localCursor2.getColumnIndexOrThrow("Province");
                int city = localCursor2.getColumnIndexOrThrow("City");
                int netModel = localCursor2.getColumnIndexOrThrow("Netmode");
                int appVersion = localCursor2.getColumnIndexOrThrow("Appversion");
                int timeZone = localCursor2.getColumnIndexOrThrow("Timezone");
                int operateTime = localCursor2.getColumnIndexOrThrow("Operatetime");
                ArrayList arrayList = new ArrayList<>();
                EventRecord eventRecord;
                while (localCursor2.moveToNext())
                {
                    eventRecord = new EventRecord();
                    eventRecord.pageId = localCursor2.getLong(pageId);
                    eventRecord.positionId = localCursor2.getLong(positionId);
                    eventRecord.uidType = localCursor2.getInt(uidType);
                    eventRecord.uid = localCursor2.getLong(uid);
                    eventRecord.sessionId = localCursor2.getString(sessionId);
                    eventRecord.functionType = localCursor2.getInt(functionType);
                    eventRecord.functionLabel1 = localCursor2.getString(functionLabel1);
                    eventRecord.functionLabel2 = localCursor2.getString(functionLabel2);
                    eventRecord.resourceType = localCursor2.getInt(resourceType);
                    eventRecord.resourceId = localCursor2.getLong(resourceId);
                    eventRecord.country = localCursor2.getString(country);
                    eventRecord.province = localCursor2.getString(province);
                    eventRecord.city = localCursor2.getString(city);
                    eventRecord.netMode = localCursor2.getInt(netModel);
                    eventRecord.appVersion = localCursor2.getString(appVersion);
                    eventRecord.timeZone = localCursor2.getInt(timeZone);
                    eventRecord.operateTime = localCursor2.getLong(operateTime);
                    arrayList.add(eventRecord);
                }
                localCursor2.close();
                localCursor2 = null;
                JSONArray itemArray = new JSONArray();
                eventRecord = null;
                for (int k = 0; k < arrayList.size(); k++)
                {
                    eventRecord = (EventRecord) arrayList.get(k);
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
                    // Times stored as -1 are sent as the current time. Both branches pass
                    // milliseconds, and the server receives seconds.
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
                if (itemArray.length() == 0)
                {
                    us.setUploadResult(false);
                    return;
                }
                JSONObject top= new JSONObject();
                top.put("items", itemArray);
                String data = top.toString();

                HashMap<String, String> header = new HashMap<>();
                AnalyticsConfig.putHeaders(header, context, data);
                AnalyticsConfig ac = new AnalyticsConfig("http://stats.example/action/commonaction/6");
                HttpResult response = ac.post(header, data);
                // On failure the batch stays in the table and is sent again on a later run.
                if (!response.isSuccess())
                {
                    Log.e("xxxxxxxxxxxx", "common_events 提交 errrrr");
                    localCursor2 = null;
                    us.setUploadResult(false);
                    return;
                }
                us.setUploadResult(true);
                // Deletes only the ids just sent, so the next loop query reaches the following
                // batch.
                StatsDatabase.getInstance(context).execSQL("delete from common_events where " + ids);
            }
            // Reached only when the table is empty or the id query returns null.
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
            // Cursors are nulled after closing, so this closes only one left open by an exception
            // or early return.
            if (localCursor1 != null && !localCursor1.isClosed())
            {
                localCursor1.close();
            }
            if (localCursor2 != null && !localCursor2.isClosed())
            {
                localCursor2.close();
            }
        }
        return;
    }

    // Converts milliseconds to seconds, falling back to the lower bound when out of range
    private static long toValidTimestamp(long targetTimestamp)
    {
        long t = targetTimestamp / 1000;
        // Both bounds are exclusive: a value equal to either one also returns the lower bound.
        // Example: 1500000000000 ms becomes 1500000000, which is in range. An input of 0 ms
        // returns the lower bound.
        if (t <= 1445875200L || t >= 1893427200L)
        {
            return 1445875200L;
        }
        return t;
    }
}
