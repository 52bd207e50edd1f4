/*
 * Passes the outcome of an album load to the screen. LoadAlbumsTask sends message 1 carrying the
 * chosen Album, and onMessage hands it to the helper's callback. Messages are dropped while no
 * callback is set.
 */
package com.vellano.picsns.view.gallery.helper;

import android.app.Activity;
import android.os.Message;

import com.vellano.picsns.core.ActivityHandler;
import com.vellano.picsns.view.gallery.model.Album;

public final class GalleryHandler extends ActivityHandler {
    final PhotoGalleryHelper helper;

    public GalleryHandler(PhotoGalleryHelper photoGalleryHelper, Activity activity) {
        super(activity);
        this.helper = photoGalleryHelper;
    }

    @Override
    public final void onMessage(Message message) {
        if (this.helper.callback != null) {
            if (message.what == 0) {
                GalleryCallback galleryCallback = this.helper.callback;
            } else if (message.what == 1) {
                this.helper.callback.onAlbumLoaded((Album) message.obj);
            }
        }
    }
}
