/*
 * Process-wide wrapper around the private "po_common" SharedPreferences file, storing the edit
 * info text, the default launcher and the last upgrade check result. getInstance lazily creates
 * one instance with double-checked locking. Only the context passed on the first call is used to
 * open the preferences. Every setter writes synchronously with commit().
 */
package com.vellano.picsns.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    private final static String PREF_SHARED = "po_common";

    private final static String DEFAULT_LAUNCHER = "default_launcher";

    
    private final static String PO_EDIT_INFO = "po_edit_info";

    /**
     * 升级提醒，日期检测
     */
    private final static String UPGRADE_REQ_TIME = "upgrade_req_time";

    /**
     * 检测到的最新版本版本号
     */
    private final static String UPGRADE_VER_INT = "upgrade_ver_int";

    /**
     * 检测到的最新版本版本名
     */
    private final static String UPGRADE_VER_NAME = "upgrade_ver_name";

    /**
     * 检测到的最新版本URL
     */
    private final static String UPGRADE_URL = "upgrade_url";
    
    /**
     * 检测到的最新版本更新描述
     */
    private final static String UPGRADE_DESC = "upgrade_desc";

    /**
     * volatile so that the unlocked read in getInstance sees a fully constructed instance.
     */
    private static volatile PrefsManager instance = null;

    private SharedPreferences mPrefs;

    private PrefsManager(Context context) {
        mPrefs = context.getSharedPreferences(PREF_SHARED, Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager(context);
                }
            }
        }
        return instance;
    }
    
    public final void setEditInfo(String pValue) {
        mPrefs.edit().putString(PO_EDIT_INFO, pValue).commit();
    }

    public final String getEditInfo() {
        return mPrefs.getString(PO_EDIT_INFO, "");
    }
    
    public final String getDefaultLauncher() {
        // null until setDefaultLauncher has stored a value.
        return mPrefs.getString(DEFAULT_LAUNCHER, null);
    }
    public final void setDefaultLauncher(String pLauncher) {
        mPrefs.edit().putString(DEFAULT_LAUNCHER, pLauncher).commit();
    }

    public final void saveUpgradeInfo(String verName, int int_Ver, String url, String desc) {
        // The four values are committed one at a time, and the check date is stamped last through
        // saveUpgradeTime.
        mPrefs.edit().putString(UPGRADE_VER_NAME, verName).commit();
        mPrefs.edit().putInt(UPGRADE_VER_INT, int_Ver).commit();
        mPrefs.edit().putString(UPGRADE_URL, url).commit();
        mPrefs.edit().putString(UPGRADE_DESC, desc).commit();
        saveUpgradeTime();
    }

    public final void saveUpgradeTime() {
        // Only the day of the last check is kept, as yyyy-MM-dd text.
        mPrefs.edit().putString(UPGRADE_REQ_TIME, DateUtil.formatNow("yyyy-MM-dd")).commit();
    }

    public final String getUpgradeReqTime() {
        return mPrefs.getString(UPGRADE_REQ_TIME, null);
    }

    public final int getUpgradeVerInt() {
        // -1 means no upgrade version has been saved.
        return mPrefs.getInt(UPGRADE_VER_INT, -1);
    }

    public final String getUpgradeVerName() {
        return mPrefs.getString(UPGRADE_VER_NAME, null);
    }

    public final String getUpgradeUrl() {
        return mPrefs.getString(UPGRADE_URL, null);
    }
    
    public final String getUpgradeDesc() {
        return mPrefs.getString(UPGRADE_DESC, null);
    }
    
}
