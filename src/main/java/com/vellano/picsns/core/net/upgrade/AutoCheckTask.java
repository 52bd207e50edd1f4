/*
 * Runnable that starts CheckUpgradeService with extra_from set to from_auto, so the service can
 * tell this background check apart from other triggers.
 */
package com.vellano.picsns.core.net.upgrade;

import android.content.Context;
import android.content.Intent;

import com.vellano.picsns.view.me.setting.CheckUpgradeService;

final class AutoCheckTask implements Runnable {
	private final Context context;

	AutoCheckTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		Intent i = new Intent(context.getApplicationContext(), CheckUpgradeService.class);
		i.putExtra("extra_from", "from_auto");
		context.startService(i);
	}
}
