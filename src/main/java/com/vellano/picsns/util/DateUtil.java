/*
 * Formats timestamps for display and reports the default time zone's offset. Each method creates
 * its own SimpleDateFormat, so the methods share no mutable state. formatRelativeTime buckets a
 * timestamp's age into seconds, minutes or hours, and shows a yyyy-MM-dd date once it is older
 * than a day.
 */
package com.vellano.picsns.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtil {

    /**
     * Twelve labels, indexed from 0 for January.
     */
    public final static String[] ENGLISH_MONTHS = new String[] { "Jan", "Feb", "Mar", "Apr", "May",
            "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

    public final static String[] CHINESE_MONTHS = new String[] { "1月",
            "2月",
            "3月",
            "4月",
            "5月",
            "6月",
            "7月",
            "8月",
            "9月",
            "10月",
            "11月",
            "12月",

    };

    public static String formatNow(String pattern) {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(now);
    }

    public static String formatDateTime(long dateTime) {
        // Returned only if formatting throws.
        String dateString = "刚刚";
        try {
            Date date = new Date(dateTime);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateString = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public static String formatRelativeTime(long dateTime) {
        String dateString = "刚刚";
        // Age in whole seconds; a future timestamp gives a negative age and so falls in the first
        // branch.
        long deltaTime = (System.currentTimeMillis() - dateTime) / 1000;
        if (deltaTime <= 30) {
            dateString = "刚刚";
        } else if (deltaTime <= 59 && deltaTime > 30) {
            dateString = String.valueOf(deltaTime) + "秒前";
        } else if (deltaTime <= 3600 && deltaTime > 59) {
            dateString = String.valueOf(deltaTime / 60) + "分钟前";
        } else if (deltaTime <= 86400 && deltaTime > 3600) {
            // 3601 to 86400 seconds gives 1 to 24 hours; older timestamps fall through to the
            // date.
            dateString = String.valueOf(deltaTime / 60 / 60) + "小时前";
        } else {
            Date date = new Date(dateTime);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateString = dateFormat.format(date);
        }
        return dateString;
    }

    public static int getTimeZoneOffsetMinutes() {
        TimeZone t = TimeZone.getDefault();
        if (t == null) {
            return 480;
        } else {
            // getRawOffset excludes daylight saving. UTC+8 gives 28800000 ms, which is 480
            // minutes, the same value used as the fallback.
            return t.getRawOffset() / 1000 / 60;
        }
    }
    
}
