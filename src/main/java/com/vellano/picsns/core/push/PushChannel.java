/*
 * Keeps the push channel id in a static field shared with the push receiver, which sets it on bind
 * and clears it on unbind. reportChannelId uploads the id to the server as a business request.
 */
package com.vellano.picsns.core.push;

import com.vellano.login.helper.LoginUtils;
import android.content.Context;

import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.NetworkUtil;

/**
 * 推送通道工具（绑定百度push导致）
 *
 */
public final class PushChannel {

	/**
	 * The field lives only in process memory and is not saved by this class.
	 */
	private static String channelId = null;
	
	public static void setChannelId(String channelId) {
		PushChannel.channelId = channelId;
	}
	
	public static void reportChannelId(Context context) {
		// All three conditions must hold: an id is set, the user is ready, and the network is
		// available. Otherwise the method returns without sending or queuing anything.
		if (channelId != null && IntentHelper.isUserReady(context) && LoginUtils.isNetworkAvailable(context)) {
			BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_LOGINSDK_UPLOAD_DEVICE_ID, null);
        	request.requestData.put("channelid", channelId);
        	BusinessManager.getInstance().sendRequest(request);
		}
	}
	
	public static void clearChannelId() {
		channelId = null;
	}
}
