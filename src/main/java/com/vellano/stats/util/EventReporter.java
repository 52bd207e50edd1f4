/*
 * Uploads locally stored display events to a stats server and deletes them once the post succeeds.
 * reportEvents reads the newest sessions from events and groups their rows into one JSON item per
 * session, with a con array built by appendEvent. reportCpcEvents sends every events_cpc row as
 * its own item. Both need a terminal id, which ensureTerminalId requests and saves through
 * StatsRequest while none is stored. toSeconds turns millisecond times into clamped seconds for
 * every time field.
 */
package com.vellano.stats.util;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.vellano.stats.core.net.StatsRequest;
import com.vellano.stats.core.net.StatsResponse;
import com.vellano.stats.db.DatabaseManager;
import com.vellano.stats.db.EventRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventReporter {
    /**
     * Builds a where clause for a display whose endShowTime is still at or below zero. Locale.US
     * keeps the digits ASCII. For example, (3, 5, 7, 1, 42) yields pageId = 3 and posId = 5 and
     * resId = 7 and resType = 1 and sessionId = 42 and endShowTime <= 0.
     */
    public static String buildSessionFilter(int pageId, int posId, int resId, int resType, long sessionId) {
		StringBuilder filter = new StringBuilder();
		filter.append("pageId = %d and posId = %d and resId = %d and resType = %d and sessionId = %d and endShowTime <= 0");
		
        return String.format(Locale.US, filter.toString(), 
        		pageId, posId, resId, resType, sessionId);
    }

    /**
     * When there is no network, no stored rows, no terminal id, a failed post or an exception,
     * nothing is deleted and the rows wait for the next call.
     */
    public static void reportEvents(Context context) {
	        if (!StatsRequest.isNetworkAvailable(context))
	            return;

	        Cursor sessionCursor = null;

	        try {
	            StringBuilder sessionQuery = new StringBuilder();
	            // Grouping and sorting in descending order picks at most the 20 highest session
	            // ids per call. Rows of lower sessions are neither read nor deleted until newer
	            // sessions have been sent.
	            sessionQuery.append("select sessionId from events group by sessionId ").append("order by sessionId desc limit ").append(20);

	            sessionCursor = DatabaseManager.getInstance(context).query(sessionQuery.toString());
	            if (sessionCursor == null) {
	            	return;
				}
	            
	            if (sessionCursor.getCount() == 0) {
	            	return;
				}

                StringBuilder builder = new StringBuilder();
                while (sessionCursor.moveToNext()) {
                    long sessionId= sessionCursor.getLong(0);
                    builder.append(sessionId).append(",");
                }

                String idList = builder.toString();
                // Drops the trailing comma. The builder cannot be empty because the count was
                // checked above, so ids 9 and 8 become 9,8.
                idList = idList.substring(0, idList.length() - 1);
                sessionCursor.close();

                // The same filter, bounded by the highest _id read, is reused for the final
                // delete, so the rows removed are those read.
                String strWhere = "sessionId in (" + idList + ")";
                
                Cursor cursor = null;
                try {
	                StringBuilder rowQuery = new StringBuilder();
	                rowQuery.append("select * from events where ").append(strWhere);
	
	                cursor = DatabaseManager.getInstance(context).query(rowQuery.toString());
	                if (cursor == null)
	                    return;
	
	                if (cursor.getCount() == 0)
	                    return;
	
	                // Groups rows per session, keeping each list in cursor order. HashMap
	                // iteration visits sessions in no defined order, so the request's items are
	                // not sorted by session.
	                HashMap<Long, ArrayList<EventRecord>> hashMap = new HashMap<Long, ArrayList<EventRecord>>();
	                EventRecord evtRecord = null;
	
	                ArrayList<EventRecord> sessionEvents = null;
	                long sessionId = 0;
	                long maxId = 0;
	
	                int iColumnPageId = cursor.getColumnIndexOrThrow("pageId");
	                int iColumnPosId = cursor.getColumnIndexOrThrow("posId");
	                int iColumnResId = cursor.getColumnIndexOrThrow("resId");
	                int iColumnSourceId = cursor.getColumnIndexOrThrow("sourceId");
	                int iColumnNetMode = cursor.getColumnIndexOrThrow("netMode");
	                int iColumnStartShowTime = cursor.getColumnIndexOrThrow("startShowTime");
	                int iColumnEndShowTime = cursor.getColumnIndexOrThrow("endShowTime");
	                int iColumnType = cursor.getColumnIndexOrThrow("type");
	                int iColumnResType = cursor.getColumnIndexOrThrow("resType");
	                int iColumnSessionId = cursor.getColumnIndexOrThrow("sessionId");
	                int iColumnId = cursor.getColumnIndexOrThrow("_id");
	
	                while (cursor.moveToNext()) {
	                    sessionId = cursor.getLong(iColumnSessionId);
	
	                    if (!hashMap.containsKey(sessionId)) {
	                        sessionEvents = new ArrayList<EventRecord>();
	                        hashMap.put(sessionId, sessionEvents);
	                    }
	                    sessionEvents = hashMap.get(sessionId);
	
	                    evtRecord = new EventRecord();
                        evtRecord.sessionId = sessionId;
                        evtRecord.pageId = cursor.getInt(iColumnPageId);
                        evtRecord.posId = cursor.getInt(iColumnPosId);
                        evtRecord.sourceId = cursor.getInt(iColumnSourceId);
                        evtRecord.resId = cursor.getInt(iColumnResId);
                        evtRecord.netMode = cursor.getInt(iColumnNetMode);
                        evtRecord.startShowTime = cursor.getLong(iColumnStartShowTime);
                        evtRecord.endShowTime = cursor.getLong(iColumnEndShowTime);
                        evtRecord.type = cursor.getInt(iColumnType);
                        evtRecord.resType = cursor.getInt(iColumnResType);
	
	                    // The highest _id read bounds the final delete. Rows added to these
	                    // sessions between this read and the delete are therefore kept and sent on
	                    // a later call.
	                    maxId = Math.max(maxId, cursor.getLong(iColumnId));
	                    sessionEvents.add(evtRecord);
	                }
	
	                cursor.close();
	
	                JSONArray items = new JSONArray();
	                
	                for (Long itemSessionID : hashMap.keySet()) {
	                    ArrayList<EventRecord> list2 =  hashMap.get(itemSessionID);
	                    
	                    JSONObject item = new JSONObject();
	
	                    // The session's first row in cursor order supplies pId, netMode and
	                    // showTime for the whole item.
	                    EventRecord evtRecord1 = list2.get(0);
	                    item.put("pId", evtRecord1.pageId);
	                    item.put("netMode", evtRecord1.netMode);
	
	                    // Only durations above 0 and up to 86,400,000 ms (one day) are kept;
	                    // anything else is sent as 0. For example, start 1,000 and end 6,000 give
	                    // 5,000. An end still at the default -1 gives a negative value, so 0 is
	                    // sent.
	                    long showTime = evtRecord1.endShowTime - evtRecord1.startShowTime;
	                    if (showTime > 0 && showTime <= 24 * 60 * 60 * 1000) {
	                        item.put("showTime", showTime);
	                    } else {
	                        item.put("showTime", 0);
	                    }
	
	                    // A single-row session takes its time from that row. It gets a con array
	                    // only if resId is nonzero, so a lone row with resId 0 becomes an item
	                    // without con.
	                    if (list2.size() == 1) {
	                    	item.put("time", toSeconds(evtRecord1.startShowTime));
	                    	
	                    	if (evtRecord1.resId != 0) {
		                    	JSONArray content = new JSONArray();
		                        appendEvent(evtRecord1, content);
		                        item.put("con", content);
	                    	}
	                    } else {
	                    	// Rows with resId 0 set the item time, with the last such row winning,
	                    	// and are left out of con; every other row becomes a con entry. If no
	                    	// row has resId 0, the time comes from the first row.
	                    	JSONArray content = new JSONArray();
	                    	boolean bTimeSet = false;
	                    	
	                    	for (EventRecord record : list2) {
	                    		if (record.resId == 0) {
			                        bTimeSet = true;
			                        item.put("time", toSeconds(record.startShowTime));
								} else {
									appendEvent(record, content);
								}
							}
	                    	
	                    	if (!bTimeSet) {
	                    		item.put("time", toSeconds(evtRecord1.startShowTime));
							}
	                    	
	                        item.put("con", content);
	                    }
	                    
	                    items.put(item);
	                }
	
	                if (items.length() == 0)
	                    return;
	
	                // The terminal id is requested only after the items are built. If it is still
	                // empty afterwards, the report stops without deleting anything.
	                ensureTerminalId(context);
	                
	                String terminalId = StatsRequest.getTerminalId(context);
	                if (TextUtils.isEmpty(terminalId)) {
	                    return;
	                }
	
	                JSONObject body = new JSONObject();
	                body.put("items", items);
	                String params = body.toString();
	                
	                HashMap<String, String> headers = new HashMap<String, String>();
	                StatsRequest.fillHeaders(headers, context, params);
	
	                String url = "http://stat.ifjing.com/action/commonaction/5";
	                StatsRequest req = new StatsRequest(url);
	                StatsResponse response = req.post(headers, params);
	                // After a failed post the rows remain and are read again on the next call.
	                if (!response.isSuccess()) {
	                    Log.e("xxxxxxxxxxxx", "errrrr");
	                    return;
	                } 
	
	                StringBuilder sqlBuilder = new StringBuilder();
                    // Deletes the same sessions that were read, limited to ids no higher than
                    // maxId.
                    sqlBuilder.append("delete from events where ").append(strWhere).append(" and _id <= ").append(maxId);
                    DatabaseManager.getInstance(context).execSql(sqlBuilder.toString());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null && !cursor.isClosed()) {
	            		cursor.close();
	            	}
				}
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (sessionCursor != null && !sessionCursor.isClosed())
                	sessionCursor.close();
            }
    }

    /**
     * Turns one event row into a con entry. psId and resType are written only when positive, so
     * the -1 defaults stay out. A negative startShowTime, such as the -1 default, is replaced by
     * the current time. showTime follows the same one-day rule as the item.
     */
    private static void appendEvent(EventRecord evtRecord, JSONArray content) throws JSONException {
        JSONObject entry = new JSONObject();
        if (evtRecord.posId > 0) {
            entry.put("psId", evtRecord.posId);
        }
        
        entry.put("resId", evtRecord.resId);
        
    	entry.put("type", evtRecord.type);
    	if (evtRecord.resType > 0) {
			entry.put("resType", evtRecord.resType);
		}
        
    	entry.put("SourceID", evtRecord.sourceId);
    	if (evtRecord.startShowTime >= 0) {
			entry.put("time", toSeconds(evtRecord.startShowTime));
		} else {
			entry.put("time", toSeconds(System.currentTimeMillis()));
		}
    	
    	long showTime = evtRecord.endShowTime - evtRecord.startShowTime;
    	if (showTime > 0 && showTime <= 24 * 60 * 60 * 1000) {
    		entry.put("showTime", showTime);
		} else {
			entry.put("showTime", 0);
		}

        content.put(entry);
    }

    private static long toSeconds(long l) {
        // Integer division truncates the milliseconds. Both bounds are exclusive, so a value equal
        // to either one also becomes the lower bound. For example, 1,500,000,000,123 ms gives
        // 1,500,000,000 and is kept, while -1 ms gives 0 and is replaced.
        l = l / 1000;
        // values outside the accepted range fall back to the lower bound
        if (l <= 1445875200 || l >= 1893427200) {
        	l = 1445875200;
		}

        return l;
    }

    /**
     * Does nothing when a terminal id is already saved, so the request is made only until one is
     * stored.
     */
    private static void ensureTerminalId(Context context) throws JSONException {
        String terminalId = StatsRequest.getTerminalId(context);
        if (TextUtils.isEmpty(terminalId)) {
            String params = StatsRequest.buildTerminalParams(context);
            
            HashMap<String, String> headers = new HashMap<String, String>();
            StatsRequest.fillHeaders(headers, context, params);
            
            String url = "http://stat.ifjing.com/action/commonaction/7";
            StatsRequest req = new StatsRequest(url);
            StatsResponse response = req.post(headers, params);
            if (response.isSuccess()) {
                String responseBody = response.getBody();
                JSONObject result = new JSONObject(responseBody);
                // getString throws JSONException when the response lacks TerminalID, and the
                // caller's catch then ends the report. An empty id is not saved.
                terminalId = result.getString("TerminalID");
                if (!TextUtils.isEmpty(terminalId)) {
                    StatsRequest.saveTerminalId(context, terminalId);
                }
            } else {
                // A failed request stores an empty id, so the next call still finds none and asks
                // again.
                StatsRequest.saveTerminalId(context, "");
            }
        }
    }

    /**
     * Posts every events_cpc row as its own item with pId 0, type 2 and the current time. The
     * rows read are deleted only after a successful post.
     */
    public static void reportCpcEvents(Context context) {
        if (!StatsRequest.isNetworkAvailable(context))
            return;

        try {
            ensureTerminalId(context);
            String terminalId = StatsRequest.getTerminalId(context);
            if (TextUtils.isEmpty(terminalId)) {
                return;
            }

            ArrayList<EventRecord> list = new ArrayList<EventRecord>();
            Cursor cursor = null;
            try {
                // Aliasing rowid as _rid gives a name that no column from * can clash with.
                // Because _id is INTEGER PRIMARY KEY it is the rowid, so both hold the same value.
                cursor = DatabaseManager.getInstance(context).query("select rowid as _rid, * from events_cpc");
                if (cursor == null) {
                	return;
    			}
                
                if (cursor.getCount() == 0) {
                	return;
    			}

                EventRecord evtRecord = null;
                long maxRowId = 0;
                int iColumnRowId = cursor.getColumnIndexOrThrow("_rid");
                int iColumnPosId = cursor.getColumnIndexOrThrow("posId");
                int iColumnResId = cursor.getColumnIndexOrThrow("resId");
                int iColumnSourceId = cursor.getColumnIndexOrThrow("sourceId");
                int iColumnNetMode = cursor.getColumnIndexOrThrow("netMode");
                int iColumnResType = cursor.getColumnIndexOrThrow("resType");

                while (cursor.moveToNext()) {
                    evtRecord = new EventRecord();
                    evtRecord.posId = cursor.getInt(iColumnPosId);
                    evtRecord.sourceId = cursor.getInt(iColumnSourceId);
                    evtRecord.resId = cursor.getInt(iColumnResId);
                    evtRecord.netMode = cursor.getInt(iColumnNetMode);
                    evtRecord.resType = cursor.getInt(iColumnResType);

                    // maxRowId bounds the delete, so rows added after this read survive for the
                    // next call.
                    maxRowId = Math.max(maxRowId, cursor.getLong(iColumnRowId));
                    list.add(evtRecord);
                }

                cursor.close();

                JSONArray items = new JSONArray();
                for (EventRecord eventRecord : list) {
                    JSONArray content = new JSONArray();
                    JSONObject entry = new JSONObject();
                    entry.put("psId", eventRecord.posId);
                    entry.put("resId", eventRecord.resId);
                	entry.put("type", 2);
                	entry.put("resType", eventRecord.resType);
                	// events_cpc stores no time, so each entry carries the send time, clamped by
                	// toSeconds.
                	entry.put("time", toSeconds(System.currentTimeMillis()));
                	entry.put("sourceId", eventRecord.sourceId);
                    content.put(entry);

                    JSONObject item = new JSONObject();
                    item.put("pId", 0);
                    
                    // netMode comes from connectivity at send time, not from the stored row: 10 on
                    // Wi-Fi and 30 on another network. It is 5 if the network was lost after the
                    // check at the start.
                    int netMode = 5;
                    if (StatsRequest.isNetworkAvailable(context)) {
                    	if (StatsRequest.isWifi(context)) {
                    		netMode = 10;
						} else {
                    		netMode = 30;
						}
                    }
                    
                    item.put("netMode", netMode);
                    item.put("con", content);
                    items.put(item);
                }

                JSONObject body = new JSONObject();
                body.put("items", items);
                String strData = body.toString();

                HashMap<String, String> map = new HashMap<String, String>();
                StatsRequest.fillHeaders(map, context, strData);

                String url = "http://stat.ifjing.com/action/commonaction/5";
                StatsRequest httpRequest = new StatsRequest(url);
                StatsResponse httpResponse = httpRequest.post(map, strData);
                // Rows are removed only after the server accepts the post; otherwise they are sent
                // again.
                if (httpResponse.isSuccess()) {
                    DatabaseManager.getInstance(context).execSql("delete from events_cpc where rowid <= " + maxRowId);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                	cursor.close();
            	}
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
