package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK (a share service): what a share shows in WeChat, a title,
 * description and thumbnail around one shared object.
 */
public final class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	/** The shared object: writes itself into the request WeChat receives. */
	public interface IMediaObject {
		void toBundle(Bundle bundle);
	}

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	void toBundle(Bundle bundle) {
		bundle.putString("wx_title", title);
		bundle.putString("wx_description", description);
		bundle.putByteArray("wx_thumb_data", thumbData);
		if (mediaObject != null) {
			mediaObject.toBundle(bundle);
		}
	}
}
