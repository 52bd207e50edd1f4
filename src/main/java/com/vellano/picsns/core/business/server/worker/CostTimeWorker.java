/*
 * Worker for file downloads that sends no protocol headers and has no URL of its own. doWork
 * dispatches by reflection to a private serverApi_<code>(HashMap) method: 3001 downloads a single
 * URL, and 3002 downloads a bracketed, comma-separated list. Each download reports success or
 * failure as analytics event 4051090, and a successful download records a recent entry when an id
 * other than "0" is given. Results come back as strings in ServerResponse.items.
 */
package com.vellano.picsns.core.business.server.worker;

import android.content.Context;
import android.text.TextUtils;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.business.server.HttpRequest;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.net.FileDownloader;
import com.vellano.picsns.core.StoragePaths;
import com.vellano.picsns.shop.recent.DownloadManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class CostTimeWorker extends AbstractWorker {

	CostTimeWorker(Context context) {
		super(context);
	}

	public CostTimeWorker(Context context, int businessCode) {
		super(context, businessCode);
	}

	@Override
	protected ServerResponse doWork(HashMap paramsMap, String body) {
		return invokeTargetMethod(paramsMap);
	}

	/** invoke the corresponding method according to {@code mBusinessCode} **/
	private ServerResponse invokeTargetMethod(HashMap paramsMap) {
		StringBuilder methodName = new StringBuilder();
		// Code 3002 resolves to "serverApi_3002". The lookup uses the runtime class's declared
		// methods only, so a subclass would not find these private methods.
		methodName.append("serverApi_").append(mBusinessCode);
		Method method;
		try {
			method = getClass().getDeclaredMethod(methodName.toString(),
					HashMap.class);

			if (method != null) {
				// Required because the handlers are private.
				method.setAccessible(true);
				return (ServerResponse) method.invoke(this, paramsMap);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// A missing handler or a failed invocation is logged, and null is returned, just like a
		// protocol failure in run.
		return null;
	}

	@Override
	public String getUrl() {
		return null;
	}

	@Override
	protected boolean needEncrypt() {
		return false;
	}

	/**
	 * This does nothing, so run always reaches doWork for this worker.
	 */
	@Override
	protected void initProtocol(String body) {
	}

	// 以下是具体业务详细实现
	/** splits a "[a,b,c]" string into its items **/
	private String[] breakDownArray(String str) {
		// Removes every bracket and splits on commas without trimming, so "[a,b]" gives {"a","b"}
		// and "[a, b]" gives {"a"," b"}. Empty input returns null.
		if (!TextUtils.isEmpty(str)) {
			str = str.replace("[", "");
			str = str.replace("]", "");
			return str.split(",");
		}
		return null;
	}

	@SuppressWarnings("unused")
	private ServerResponse serverApi_3002(HashMap paramsMap) {
		ServerResponse response = new ServerResponse();
		String url = (String) paramsMap.get("downloadUrl");
		String[] urls = breakDownArray(url);

		if (urls == null || urls.length == 0) {
			return response;
		}
		
		String saveFiles = (String) paramsMap.get("saveFile");
		String[] saveFilesList = breakDownArray(saveFiles);

		String uuids = (String) paramsMap.get("id");
		String[] uuidsList = breakDownArray(uuids);
		int length = urls.length;
		// Save paths and ids are matched to URLs by position. URLs beyond the end of either list
		// get a default path or no id.
		int lengthSave = saveFilesList == null ? 0 : saveFilesList.length;
		int lengthUUid = uuidsList == null ? 0 : uuidsList.length;
		for (int i = 0; i < length; i++) {
			String itemUrl = urls[i];
			saveFiles = null;
			if (i < lengthSave) {
				saveFiles = saveFilesList[i];
			}

			if (TextUtils.isEmpty(saveFiles)) {
				 // The default path is downloadDir plus the hash code of the raw, not yet encoded,
				 // item URL.
				 saveFiles = new StringBuilder(String.valueOf(StoragePaths.downloadDir))
				 .append(File.separator).append(String.valueOf(itemUrl.hashCode()))
				 .toString();

			}
			
			uuids = null;
			if (i < lengthUUid) {
				uuids = uuidsList[i];
			}
			// Encoding happens after the default path is chosen, so the encoded URL is what gets
			// downloaded, recorded and returned.
			itemUrl = HttpRequest.encode(itemUrl);
			String result = FileDownloader.downloadFile(itemUrl, saveFiles);

			// An empty result means failure and reports "0"; anything else reports "1" and is used
			// as the recent-entry result.
			if (TextUtils.isEmpty(result)) {
				HiAnalytics.submitEvent(mContext, "4051090", "0");
			} else {
				HiAnalytics.submitEvent(mContext, "4051090", "1");
				// An id of "0" counts as no id.
				if (!TextUtils.isEmpty(uuids) && !"0".equals(uuids)) {
					DownloadManager.getInstance(mContext.getApplicationContext()).addRecent(uuids, itemUrl, result);
				}
				
				// Each success adds two items, the URL and then its path, so a success at list
				// position k fills items 2k and 2k+1 only if every earlier download also
				// succeeded.
				response.items.add(itemUrl);
				response.items.add(saveFiles);
			}
		}

		return response;
	}

	@SuppressWarnings("unused")
	private ServerResponse serverApi_3001(HashMap paramsMap) {
		ServerResponse response = new ServerResponse();

		String url = (String) paramsMap.get("downloadUrl");
		if (TextUtils.isEmpty(url)) {
			return response;
		}
		// Unlike 3002, encoding happens first here, so the default file name hashes the encoded
		// URL.
		url = HttpRequest.encode(url);
		String saveFile = (String) paramsMap.get("saveFile");
		if (TextUtils.isEmpty(saveFile)) {
			saveFile = new StringBuilder(String.valueOf(StoragePaths.downloadDir))
					.append(File.separator).append(String.valueOf(url.hashCode()))
					.toString();
		}

		String result = FileDownloader.downloadFile(url, saveFile);

		if (TextUtils.isEmpty(result)) {
			HiAnalytics.submitEvent(mContext, "4051090", "0");
		} else {
			HiAnalytics.submitEvent(mContext, "4051090", "1");
			
			String uuid = (String) paramsMap.get("id");
			if (!TextUtils.isEmpty(uuid) && !"0".equals(uuid)) {
				DownloadManager.getInstance(mContext.getApplicationContext()).addRecent(uuid, url, result);
			}
			
			// Only the save path is returned on success; a failure leaves items empty.
			response.items.add(saveFile);
			
		}

		return response;
	}

}
