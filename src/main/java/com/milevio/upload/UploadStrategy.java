/*
 * Stores in shared preferences when the last upload began and whether it succeeded, and uses both
 * to decide whether another upload is due.
 */
package com.milevio.upload;

import android.content.Context;
import android.content.SharedPreferences;

public class UploadStrategy
{

    private static volatile UploadStrategy instance;
    private SharedPreferences spf;

    private UploadStrategy(Context context)
    {
        spf = context.getSharedPreferences("upload_strategy_sp", 0);
    }

    public static UploadStrategy getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (UploadStrategy.class)
            {
                if (instance == null)
                {
                    instance = new UploadStrategy(context);
                }
            }
        }
        return instance;
    }

    public final boolean shouldUpload()
    {
        // No stored result counts as success, and no stored time is 0, so the first check always
        // finds an upload due.
        boolean result = spf.getBoolean("upload_result", true);
        long delta = System.currentTimeMillis() - spf.getLong("upload_time", 0);
        // After a success the gap must exceed 43,200,000 ms (12 hours); after a failure, 3,600,000
        // ms (1 hour).
        return result ? delta > 43200000L : delta > 0x36ee80L;
    }

    public final void setUploadTime(long time)
    {
        // commit writes synchronously, so the value is on disk before the call returns.
        spf.edit().putLong("upload_time", time).commit();
    }

    public final void setUploadResult(boolean result)
    {
        spf.edit().putBoolean("upload_result", result).commit();
    }
}
