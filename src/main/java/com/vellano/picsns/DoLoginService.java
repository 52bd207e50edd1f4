package com.vellano.picsns;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;

/**
 * Logs the stored user in again with the stored auto-login token (business 8001, which renews the
 * session), then broadcasts com.baidu.po_AUTO_LOGIN with the result for AutoLoginReceiver.
 */
public class DoLoginService extends Service implements BusinessCallback {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		BusinessManager.getInstance().sendRequest(BusinessRequest.create(Constants.BUSINESS_CODE_LOGINSDK_AUTO_LOGIN, this));
		return START_NOT_STICKY;
	}

	@Override
	public void onResult(BusinessResult result) {
		// 8001 answers with the new session id, or with nothing when the auto login failed.
		ServerResponse response = (ServerResponse) result.data;
		Intent intent = new Intent("com.baidu.po_AUTO_LOGIN");
		intent.putExtra("extra_auto_login_result", response != null && !response.items.isEmpty());
		sendBroadcast(intent);
		stopSelf();
	}
}
