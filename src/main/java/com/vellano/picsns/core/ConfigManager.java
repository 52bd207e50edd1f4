/*
 * Eagerly created singleton with a static parser for a server response holding a list of items.
 * Each item carries a JSON string in its content field, and any collection number found there is
 * written to the config database.
 */
package com.vellano.picsns.core;

import android.content.Context;
import android.text.TextUtils;

import com.vellano.picsns.core.db.ConfigDBUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigManager {
	private static ConfigManager instance;
	static {
		instance = new ConfigManager();
	}

	private ConfigManager() {

	}

	public static ConfigManager getInstance() {
		return instance;
	}

	/**
	 * Returns the result of the last save made, or false when no item mentions collectionnum. A
	 * parse error ends the loop but keeps the result of saves already done.
	 */
	public static boolean parseCollectionConfig(Context context, String response) {
		boolean success = false;
		try {
			String content;
			JSONObject json;
			JSONObject js = new JSONObject(response);
			JSONArray ja = js.getJSONArray("list");
			String collectionnum;
			for (int i = 0; i < ja.length(); i++) {
				JSONObject item = ja.getJSONObject(i);
				content = item.getString("content");
				json = new JSONObject(content);
				// The raw text is checked before the field is read, so a payload naming the key
				// with an empty value still stores the default of 5.
				if (content.contains("collectionnum")) {
					collectionnum = json.optString("collectionnum");
					if (TextUtils.isEmpty(collectionnum)) {
						collectionnum = "5";
					}
					success = ConfigDBUtil.saveOrUpdateCollectionNum(context, collectionnum);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}
}
