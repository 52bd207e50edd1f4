/*
 * Parses the JSON in data into ActionItems, one per decorator, then posts downloadPasters to the
 * editor's handler so the download starts on that handler's thread.
 */
package com.vellano.picsns.view.po;

import com.vellano.picsns.view.po.edit.ActionItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the pasters of a copied post (COPY_PASTER_DECORATORS) and has the editor download and
 * apply them.
 */
final class PoPasterParseTask implements Runnable {
	final PoEditActivity activity;
	private final String data;

	PoPasterParseTask(PoEditActivity activity, String data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void run() {
		final ArrayList<ActionItem> items = new ArrayList<ActionItem>();
		try {
			JSONArray decorators = new JSONObject(data).optJSONArray("COPY_PASTER_DECORATORS");
			// A missing array yields no items, and the empty list is still posted to the editor.
			for (int i = 0; decorators != null && i < decorators.length(); i++) {
				JSONObject decorator = decorators.getJSONObject(i);
				ActionItem item = new ActionItem();
				item.layer = decorator.optInt("COPY_PASTER_ID");
				// An absent key gives null rather than an empty string; url copies href.
				item.href = decorator.optString("COPY_PASTER_HREF", null);
				item.zip = decorator.optString("COPY_PASTER_ZIP", null);
				item.url = item.href;
				items.add(item);
			}
		} catch (JSONException e) {
			// After a parse error the items read so far are still handed over.
			e.printStackTrace();
		}
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				PoEditActivity.downloadPasters(activity, items);
			}
		});
	}
}
