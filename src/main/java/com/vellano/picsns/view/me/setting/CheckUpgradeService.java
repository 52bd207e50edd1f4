/*
 * Runs an upgrade check on a background thread each time the service is started, unless a check is
 * already under way. The `checking` flag stays true from thread start until
 * clearVersionCheckingState resets it, so repeated starts only update `source`. The service hands
 * itself to UpgradeCheckRunnable and UpgradeMessageHandler, and exposes the two package-level
 * reset methods for resetting this state.
 */
package com.vellano.picsns.view.me.setting;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.vellano.picsns.util.PrefsManager;

public class CheckUpgradeService extends Service {

    boolean checking = false;
    Handler handler = new UpgradeMessageHandler(this);
    private Thread updateThread;
    String source;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String from = null;
        if (intent != null) {
            from = intent.getStringExtra("extra_from");
        }
        // An automatic start keeps a non-empty source that is already set, and any other start
        // overwrites it, even with null. For example, after a settings-page start, a later
        // "from_auto" start keeps "from_setting_page".
        if (!TextUtils.isEmpty(source) && "from_auto".equals(from)) {
            // an automatic check keeps the source already set
        } else {
            source = from;
        }
        // Only one check thread runs at a time. The check time is saved before the thread starts.
        if (!checking) {
            checking = true;
            PrefsManager.getInstance(getApplicationContext()).saveUpgradeTime();
            updateThread = new Thread(new UpgradeCheckRunnable(this));
            updateThread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The check has answered: a later start may run a new one.
     */
    final void clearVersionCheckingState() {
        checking = false;
    }

    /**
     * Lets go of the finished check thread.
     */
    final void releaseSemaphore() {
        updateThread = null;
    }
}
