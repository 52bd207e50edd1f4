/*
 * Shows a pending app upgrade that an earlier check stored in PrefsManager: version name, release
 * notes and download URL. Both onCreate and onNewIntent first run shouldShowUpgrade, which reloads
 * those values into fields and decides whether to show anything; when it says no, the activity
 * finishes, and when a valid APK is already downloaded it starts the install instead. refreshView
 * then writes the version and notes into the views.
 */
package com.vellano.picsns.view.me.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.util.ApkInstaller;
import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.PrefsManager;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.me.setting.htmltextview.HtmlTextView;

import java.io.File;
import java.util.Locale;

public class PoUpgradeActivity extends HiActivity {
	private HtmlTextView contentView;
	private TextView versionView;
	private String versionFormat;

	private String releaseNotes;
	String apkUrl;
	int remoteVersionCode;
	String versionName;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (!shouldShowUpgrade(getIntent())) {
			finish();
			return;
		}
		setContentView(R.layout.auto_update);

		TextView titleView = (TextView) findViewById(R.id.title);
		RelativeLayout containerLayout = (RelativeLayout) findViewById(R.id.container);
		versionView = (TextView) findViewById(R.id.version);
		contentView = (HtmlTextView) findViewById(R.id.content);
		
		titleView.setText(getResources().getString(R.string.upgrade_title));
		contentView.setText("loading...");
		versionFormat = getResources().getString(R.string.upgrade_version);
		
		contentView.init();
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		containerLayout.setOnClickListener(new UpgradeCloseListener(this));
		
		titleView.setOnClickListener(new UpgradeConfirmListener(this));
		
		refreshView();
	}

	private void refreshView() {
		// Drops one leading v or V from the stored name, so "v2.1" is shown as "2.1" in the
		// version format.
		if (versionName != null
				&& versionName.toLowerCase(Locale.getDefault()).startsWith("v"))
			versionName = versionName.substring(1);
		contentView.setText(releaseNotes);
		versionView.setText(String.format(versionFormat, versionName));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (!shouldShowUpgrade(intent)) {
			finish();
			return;
		}

		refreshView();
	}

	/**
	 * Also loads the version name, URL and notes into fields. Returns true only when all hold: the
	 * stored version is newer, the URL has ".apk" after its last "/", no valid downloaded APK
	 * exists, and the intent is not a notification-bar launch with progress 0 to 99.
	 */
	private boolean shouldShowUpgrade(Intent intent) {
		remoteVersionCode = PrefsManager.getInstance(this).getUpgradeVerInt();
		int currentVersionCode = NetworkUtil.getVersionCode(this);
		// A stored version code no greater than the installed one means there is nothing to offer.
		if (remoteVersionCode <= currentVersionCode)
			return false;

		versionName = PrefsManager.getInstance(this).getUpgradeVerName();
		apkUrl = PrefsManager.getInstance(this).getUpgradeUrl();
		releaseNotes = PrefsManager.getInstance(this).getUpgradeDesc();

		if (!TextUtils.isEmpty(apkUrl)) {
			int start = apkUrl.lastIndexOf("/");
			int end = apkUrl.lastIndexOf(".apk");
			if (start == -1 || end == -1 || end < start) {
				ToastUtil.makeText(this,
						getResources().getString(R.string.upgrade_check_failed))
						.show();
				return false;
			}

			// The local file name is the URL's last segment without ".apk", plus the version code:
			// a URL ending in /pkg.apk with version 35 gives pkg_35.apk in StoragePaths.updateDir.
			String timeStamp = apkUrl.substring(++start, end) + "_"
					+ remoteVersionCode + ".apk";
			File apk = new File(StoragePaths.updateDir + timeStamp);
			// An existing valid file is installed directly; this branch falls through to return
			// false, so the activity closes without showing the notes.
			if (apk.exists() && ApkInstaller.isApkValid(this, apk.getAbsolutePath())) {
				ApkInstaller.installApk(this, apk);
			} else if (intent != null) {
				if ("from_notify_bar".equals(intent
								.getStringExtra("extra_from"))) {
					// A missing percent reads as -2 and does not block; a notification-bar launch
					// with 100 still shows the screen.
					int percent = intent.getIntExtra("extra_percent", -2);
					if (percent >= 0 && percent < 100)
						return false;
				}
				return true;
			}
		}

		return false;
	}
}
