/*
 * Runs on CheckUpgradeService's handler and finishes one upgrade check. Message 0 carries a text
 * to toast unless the check was automatic; message 1 carries upgrade details that are saved to
 * PrefsManager, then announced by a notification for automatic checks or by opening
 * PoUpgradeActivity otherwise.
 */
package com.vellano.picsns.view.me.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.vellano.picsns.core.net.upgrade.UpgradeChecker;
import com.vellano.picsns.util.PrefsManager;

import java.util.ArrayList;

final class UpgradeMessageHandler extends Handler {
	final CheckUpgradeService service;

	UpgradeMessageHandler(CheckUpgradeService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (!"from_auto".equals(service.source))
				Toast.makeText(service.getApplicationContext(), (String) msg.obj,
						Toast.LENGTH_LONG).show();
			break;
		case 1:
			ArrayList<String> params = (ArrayList<String>) msg.obj;
			// Saving comes first because PoUpgradeActivity reads these values back from
			// PrefsManager when it starts.
			if (params != null && params.size() >= 3) {
				PrefsManager.getInstance(service.getApplicationContext()).saveUpgradeInfo(
						params.get(0), msg.arg1, params.get(1), params.get(2));

				if ("from_auto".equals(service.source))
					UpgradeChecker.showDownloadNotification(
							service.getApplicationContext(), PrefsManager.getInstance(
									service.getApplicationContext()).getUpgradeVerName(), -1);
				else {
					Intent intent = new Intent(service,
							PoUpgradeActivity.class);
					// Needed to start an activity from a service context.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					service.startActivity(intent);
				}
			}
			break;
		}
		// Every message, whatever its what value, ends by clearing the checking state, releasing
		// the semaphore and stopping the service.
		service.clearVersionCheckingState();
		service.releaseSemaphore();
		service.stopSelf();
	}
}
