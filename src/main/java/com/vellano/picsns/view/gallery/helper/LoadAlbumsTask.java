/*
 * Runnable that reloads the album list and reports which album to show. run sends message 0,
 * queries the albums and then sends message 1 with an album. That album is the new one whose
 * bucket id matches the helper's current album, or the first album when none matches. The current
 * album is cleared once it has been looked up.
 */
package com.vellano.picsns.view.gallery.helper;

import android.os.Message;

import com.vellano.picsns.view.gallery.model.Album;

final class LoadAlbumsTask implements Runnable {
    private final boolean refresh;
    final PhotoGalleryHelper helper;

    LoadAlbumsTask(PhotoGalleryHelper photoGalleryHelper, boolean z) {
        this.helper = photoGalleryHelper;
        this.refresh = z;
    }

    @Override
    public final void run() {
        this.helper.handler.sendEmptyMessage(0);
        this.helper.queryAlbums(this.refresh);
        Message obtain = Message.obtain();
        obtain.what = 1;
        Album album = null;
        if (this.helper.currentAlbum != null) {
            album = this.helper.albums == null ? null : (Album) this.helper.albums.get(this.helper.currentAlbum.getBucketId());
            this.helper.currentAlbum = null;
        }
        if (album == null) {
            album = this.helper.getFirstAlbum();
        }
        obtain.obj = album;
        this.helper.handler.sendMessage(obtain);
    }
}
