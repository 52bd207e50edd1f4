/*
 * One-method listener that hands a StickerBase to its implementer when an event fires.
 */
package com.vellano.picsns.core.view.listener;

import com.vellano.picsns.core.view.StickerBase;

public interface Callback {
	public void onEvent(StickerBase stickerBase);
}
