package com.vellano.picsns.util;

import com.vellano.picsns.model.BaseEntity;
import com.vellano.picsns.model.UserInfo;

import org.json.JSONObject;

/**
 * The text of the app's QR codes: a JSON object with the card type (1 is a user card), the time it
 * was made and the user it shows. Text that is not such a card reads as type 0 with no entity.
 */
public final class QrPayload {
	public static final int TYPE_USER = 1;

	private int type;
	private long time;
	private BaseEntity entity;

	public QrPayload(UserInfo user, long userId, long time) {
		this.type = TYPE_USER;
		this.time = time;
		UserInfo card = new UserInfo(userId, user.getNickname(), user.getPhotoUrl());
		this.entity = card;
	}

	public QrPayload(String text) {
		try {
			JSONObject json = new JSONObject(text);
			if (json.optInt("type") == TYPE_USER && json.optLong("uid") > 0) {
				type = TYPE_USER;
				time = json.optLong("time");
				entity = new UserInfo(json.getLong("uid"), json.optString("nickname"), json.optString("faceicon"));
			}
		} catch (Exception e) {
			// not a card of this app: type 0, no entity
		}
	}

	public final String encode() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", type);
			json.put("time", time);
			if (entity instanceof UserInfo) {
				UserInfo user = (UserInfo) entity;
				json.put("uid", user.getUserId());
				json.put("nickname", user.getNickname());
				json.put("faceicon", user.getPhotoUrl());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public final int getType() {
		return type;
	}

	public final BaseEntity getEntity() {
		return entity;
	}
}
