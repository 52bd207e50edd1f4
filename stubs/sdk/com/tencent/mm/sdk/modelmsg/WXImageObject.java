package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK (a share service): a picture shared from a local file.
 */
public final class WXImageObject implements WXMediaMessage.IMediaObject {
	public String imagePath;

	public void setImagePath(String path) {
		imagePath = path;
	}

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putString("wx_image_path", imagePath);
	}
}
