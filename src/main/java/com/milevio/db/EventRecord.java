/*
 * Plain holder for one common_events row, filled column by column by UploadTask before it becomes
 * a JSON item.
 */
package com.milevio.db;

public final class EventRecord
{

    public long pageId;
    public long positionId;
    public int uidType;
    public long uid;
    public String sessionId;
    public int functionType;
    public String functionLabel1;
    public String functionLabel2;
    public int resourceType;
    public long resourceId;
    public String country;
    public String province;
    public String city;
    public int netMode;
    public String appVersion;
    public int timeZone;
    /**
     * Milliseconds, as UploadTask divides it by 1000; negative means unset.
     */
    public long operateTime;

}
