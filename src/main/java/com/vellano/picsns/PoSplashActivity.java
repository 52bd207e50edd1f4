package com.vellano.picsns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.vellano.picsns.core.net.upgrade.UpgradeChecker;

/**
 * The launcher: shows the splash picture with its animation, then asks for an upgrade and hands
 * on to the main screen.
 */
public class PoSplashActivity extends Activity {
	boolean backEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_po_splash);
		if (getIntent().getBooleanExtra("extra_show_splash_anim", true)) {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.activity_po_splash_anim);
			anim.setAnimationListener(new SplashAnimationListener(this));
			findViewById(R.id.activity_po_splash_bg).startAnimation(anim);
		} else {
			requestUpdate(this);
		}
	}

	static void requestUpdate(PoSplashActivity activity) {
		UpgradeChecker.scheduleAutoCheck(activity, new Handler());
		// The main screen takes over once the update request is on its way.
		activity.startActivity(new Intent(activity, PoMainActivity.class));
		activity.finish();
	}

	@Override
	public void onBackPressed() {
		if (backEnabled) {
			super.onBackPressed();
		}
	}
}
