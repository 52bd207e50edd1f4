/*
 * Acts as the settings hub: item clicks open sub-screens, start CheckUpgradeService, clear caches,
 * or show a logout dialog. When no "extra_user" is passed in, it requests the current user info
 * and stores the first result silently. On create, CacheSizeRunnable measures four cache
 * directories on loadThread. CacheSizeHandler drives the flags through stopCacheLoading,
 * resetCacheState, finishClearing and startClearCache, and the click handler reads those flags to
 * decide whether to clear now, defer or skip. onDestroy interrupts both threads, detaches the
 * request, drops handler messages and dismisses dialogs.
 */
package com.vellano.picsns.view.me.setting;

import com.vellano.login.helper.LoginUtils;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.core.view.StyledDialog;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.ClickUtil;
import com.vellano.picsns.util.FileUtil;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.PrefsManager;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.ViewTools;

/**
 * 系统设置
 */
public class PoSettingActivity extends HiActivity implements OnClickListener, BusinessCallback,
        OnItemClickListener {

    private HeaderView header;

    private RelativeLayout accountItem;// 账号资料
    private RelativeLayout clearCacheItem;// 清除缓存
    TextView versionText;
    private RelativeLayout watermarkItem;// 水印
    private RelativeLayout userInfoItem;// 用户信息
    private RelativeLayout upgradeItem;// 检测更新
    private RelativeLayout aboutItem;// 关于
    private RelativeLayout helpItem;// 帮助与反馈
    private TextView logoutText;// 注销
    private TextView upgradeText;

    ProgressDialog clearDialog;

    private StyledDialog logoutDialog;

    private UserInfo userInfo;
    private BusinessRequest userRequest;

    private Thread loadThread;
    private Thread clearThread;

    private final int retryLimit = 3;
    private final int maxAttempts = 4;

    /**
     * Built in onCreate before the size thread starts. The last three paths get a trailing slash.
     */
    String[] cacheDirs;
    /**
     * True while the size load is pending, from thread start until stopCacheLoading sets it false.
     */
    boolean cacheReady = false;
    /**
     * Guards the clear action against overlapping runs, and is reset by finishClearing or the
     * nothing-to-clear path.
     */
    boolean clearing = false;
    /**
     * Starts at -1 and becomes 0 only through resetCacheState.
     */
    int cacheState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        header = (HeaderView) findViewById(R.id.header);
        header.setBackgroundColor(getResources().getColor(R.color.color_titlebar_main));
        header.setTitle(getResources().getString(R.string.me_setting_title));
        header.setLeftIcon(R.drawable.header_return);
        header.setHeaderClickListener(this);

        accountItem = findItem(R.id.activity_setting_account);
        watermarkItem = findItem(R.id.activity_setting_watermark);
        userInfoItem = findItem(R.id.activity_setting_user_info);
        clearCacheItem = findItem(R.id.activity_setting_clear_cache);
        versionText = (TextView) findViewById(R.id.activity_setting_version);
        upgradeItem = findItem(R.id.activity_setting_check_upgrade);
        aboutItem = findItem(R.id.activity_setting_about);
        helpItem = findItem(R.id.activity_setting_help_feedback);
        logoutText = (TextView) findViewById(R.id.activity_setting_logout);
        upgradeText = (TextView) findViewById(R.id.activity_setting_upgrade_text);

        accountItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        watermarkItem.setOnClickListener(this);
        userInfoItem.setOnClickListener(this);
        upgradeItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        helpItem.setOnClickListener(this);
        logoutText.setOnClickListener(this);

        // 获取传来的数据
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            userInfo = (UserInfo) intent.getExtras().get("extra_user");
        }
        // 加载本人用户信息
        if (userInfo == null) {
            userRequest = BusinessRequest.create(Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO, this);
            userRequest.callback = this;
            BusinessManager.getInstance().sendRequest(userRequest);
        }

        cacheDirs = new String[] {
                FileUtil.getSafeCacheDir(this),
                StoragePaths.localDataDir + "/",
                StoragePaths.ruleDir + "/",
                StoragePaths.cacheDir + "/",
        };
        // Set before the thread starts, so a click during loading always sees the load as pending.
        cacheReady = true;
        loadThread = new Thread(new CacheSizeRunnable(this));
        loadThread.start();

        View sep = findViewById(R.id.view_1);
        Drawable d = sep.getBackground();
        // Alpha 255 × 0.075 = 19.125, which the cast truncates to 19.
        d.setAlpha((int) (255 * 0.075f));
        findViewById(R.id.view_1).setBackground(d);
    };

    @Override
    protected void onResume() {
        super.onResume();

        // 软件版本信息
        String verString = PrefsManager.getInstance(this).getUpgradeVerInt() > NetworkUtil.getVersionCode(this) ?
                getResources().getString(R.string.me_setting_is_upgrade) : "V "
                        + LoginUtils.getAppVersionName(this);
        upgradeText.setCompoundDrawables(null, null, null, null);
        upgradeText.setText(Html.fromHtml(verString));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 结束加载缓存线程
        if (loadThread != null && loadThread.isAlive()) {
            try {
                loadThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadThread = null;
        }

        // 清除缓存线程
        if (clearThread != null && clearThread.isAlive()) {
            try {
                clearThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            clearThread = null;
        }

        // 取消用户信息请求
        if (userRequest != null) {
            userRequest.callback = null;
            userRequest.executable = false;
        }

        // 释放handler
        handler.removeCallbacksAndMessages(null);

        ViewTools.dismissSafely(clearDialog);
        ViewTools.dismissSafely(logoutDialog);
    }

    private long lastUpgradeClick = 0l;

    @Override
    public void onClick(View v) {
        // Clicks rejected by ClickUtil.isFastClick do nothing.
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = null;
        if (v == accountItem) {
            intent = new Intent(this, PoSettingAccountVerifyActivity.class);
        } else if (v == clearCacheItem) {
            if (clearing) {
                return;
            }
            clearing = true;

            // This skips only when the size load has finished (cacheReady false) and reported
            // nothing (cacheState 0). A state still at -1 after loading proceeds to the clear.
            if (!cacheReady && cacheState == 0) {
                ToastUtil.makeText(this, "无需清理").show();
                clearing = false;
                return;
            }
            if (clearDialog == null) {
                clearDialog = ViewTools
                        .createProgressDialog(this, getString(R.string.cache_clearing), false);
            }

            // The same lazily created dialog is reused across clears.
            clearDialog.show();
            // While the size is still loading, CacheSizeHandler starts the clear once it arrives.
            if (!cacheReady) {
                // Once the size is known, the clear starts at once.
                startClearCache();
            }
        } else if (v == watermarkItem) {
            intent = new Intent(this, PoSettingWatermarkActivity.class);
        } else if (v == userInfoItem) {
            // The user-info item does nothing until userInfo has loaded.
            if (userInfo != null) {
                intent = new Intent(this, PoSettingUserInfoActivity.class);
                intent.putExtra("extra_user_id", userInfo.getUserId());
            }
        } else if (v == upgradeItem) {
            if (!LoginUtils.isNetworkAvailable(this)) {
                ToastUtil.makeText(this, getString(R.string.upgrade_no_network)).show();
                return;
            }
            // lastUpgradeClick starts at 0, so the first click always passes. Any click within 500
            // ms after it is dropped.
            if ((System.currentTimeMillis() - lastUpgradeClick) < 500l) {
                return;// 500毫秒内点击多次升级版本，只响应第一次
            }
            lastUpgradeClick = System.currentTimeMillis();
            Intent serv = new Intent(this, CheckUpgradeService.class);
            // This is not "from_auto", so the service overwrites its stored source with this
            // value.
            serv.putExtra("extra_from", "from_setting_page");
            startService(serv);
        } else if (v == aboutItem) {
            intent = new Intent(this, PoSettingAboutActivity.class);
        } else if (v == helpItem) {
            intent = new Intent(this, PoSettingHelpFeedbackActivity.class);
        } else if (v == logoutText) {
            // The dialog is created on the first logout click and reused afterwards.
            if (logoutDialog == null) {
                logoutDialog = ViewTools.createDialog(this, "退出登录", getText(R.string.logout_message),
                        new ExitConfirmListener(this),
                        new SettingCancelListener(this));
            }
            logoutDialog.show();
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * The size thread has answered.
     */
    final void stopCacheLoading() {
        cacheReady = false;
    }

    /**
     * Nothing is left to clear.
     */
    final void resetCacheState() {
        cacheState = 0;
    }

    /**
     * Allows a later click to start another clear.
     */
    final void finishClearing() {
        clearing = false;
    }

    /**
     * 开始清理
     */
    final void startClearCache() {
        // Every call creates a new thread and replaces the reference, so onDestroy interrupts only
        // the latest one.
        clearThread = new Thread(new CacheClearRunnable(this));
        clearThread.start();
    }

    @Override
    public final void onItemClick(View v, int postion) {
        switch (postion) {
            case 1:
                finish();
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    private RelativeLayout findItem(int id) {
        return (RelativeLayout) findViewById(id);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Field initializers run at construction, so the handler exists before onCreate even though it
     * is declared here.
     */
    public final Handler handler = new CacheSizeHandler(this);

    @Override
    public final void onResult(BusinessResult result) {
        // Unlike the verify screen, an empty response is ignored without a toast, and userInfo
        // stays null.
        if (result.businessCode == Constants.BUSINESS_CODE_LOGINSDK_GET_CURRENT_USER_INFO) {
            ServerResponse response = (ServerResponse) result.data;
            if (response == null || response.items == null || response.items.size() == 0) {
                return;
            }
            userInfo = (UserInfo) response.items.get(0);
        }
    }
}
