package com.vellano.stats.db;

/**
 * One row of the events / events_cpc tables as EventReporter reads it back for upload.
 */
public final class EventRecord {
    public long sessionId;
    public int pageId;
    public int posId;
    public int sourceId;
    public int resId;
    public int netMode;
    public long startShowTime;
    public long endShowTime;
    public int type;
    public int resType;
}
