package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK (a share service, obfuscated names as the app calls them): one part of
 * a post sent to the Weibo app; writes itself into the request the Weibo app receives.
 */
public abstract class MediaObject {
	/** link */
	public String a;
	/** identifier */
	public String c;
	/** title */
	public String d;
	/** description */
	public String e;
	Bitmap thumb;

	/** Sets the thumbnail. */
	public void a(Bitmap thumb) {
		this.thumb = thumb;
	}

	abstract void toBundle(Bundle bundle);
}
