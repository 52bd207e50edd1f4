/*
 * Clears the settings screen's cache. It deletes every listed cache directory, then deletes
 * downloaded APK files whose version code is not above the installed one, clears local business
 * data and finally sends what 4 to the activity handler. It reads the activity's cacheDirs and
 * handler, so both must be set before it runs.
 */
package com.vellano.picsns.view.me.setting;

import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.core.db.helper.LocalBusinessHelper;
import com.vellano.picsns.util.FileUtil;
import com.vellano.picsns.util.NetworkUtil;

import java.io.File;

/**
 * Deletes the cache folders and downloaded apks not newer than the installed version
 */

final class CacheClearRunnable implements Runnable {
    final PoSettingActivity activity;

    CacheClearRunnable(PoSettingActivity poSettingActivity) {
        activity = poSettingActivity;
    }

    @Override
    public final void run() {
        // A null cacheDirs skips this loop instead of throwing.
        for (int i = 0; activity.cacheDirs != null && i < activity.cacheDirs.length; i++) {
            FileUtil.deleteFile(new File(activity.cacheDirs[i]));
        }

        File file = new File(StoragePaths.updateDir);
        int k = 0;
        if (file.exists() && file.isDirectory()) {
            File files[] = file.listFiles();
            if (files != null && files.length > 0) {
                for (int l = 0; l < files.length; l++) {
                    String s = files[l].getName();
                    int underscoreIndex = s.lastIndexOf("_");
                    int apkIndex = s.lastIndexOf(".apk");
                    // k stays 0, so a name lacking '_' or ".apk" gets version 0. For example,
                    // "update_12.apk" yields 12 and is deleted when the installed code is 12 or
                    // higher.
                    int i = k;
                    // the version code sits between the last '_' and ".apk"
                    if (underscoreIndex != -1 && apkIndex != -1) 
                    {
                        try {
                            i = Integer.parseInt(s.substring(underscoreIndex + 1, apkIndex));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            i = k;
                        }
                    }
                    if (i <= NetworkUtil.getVersionCode(activity.getApplicationContext())) {
                        files[l].delete();
                    }
                }
            }
        }
        LocalBusinessHelper.clearBusiness(activity);
        // CacheSizeHandler treats 4 as clearing finished, and it is sent only after every deletion
        // step above.
        activity.handler.sendEmptyMessage(4);
    }
}
