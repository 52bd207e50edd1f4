/*
 * Builds albums from the device's MediaStore images and hands them to gallery screens. After
 * init(Context) on the UI thread, loadAlbums gives a LoadAlbumsTask to TaskExecutor. The task
 * calls queryAlbums, which fills albums (bucket id to Album) and albumIds (display order), then
 * picks an album through currentAlbum and getFirstAlbum and reports it through GalleryHandler to
 * callback. albums and albumIds are shared by the task and by the readers getAlbums and
 * getFirstAlbum, and both readers return null whenever the two sizes differ.
 */
package com.vellano.picsns.view.gallery.helper;

import com.vellano.login.helper.TaskExecutor;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.vellano.picsns.view.gallery.model.Album;
import com.vellano.picsns.view.gallery.model.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PhotoGalleryHelper {
    private Context context;
    private ContentResolver resolver;
    private boolean loaded;
    /**
     * Bucket id to Album, with the combined all-photos album stored under its own id; null before
     * the first query and after a query that returned no rows.
     */
    Map albums;
    /**
     * Bucket ids in display order: the all-photos id first, then each bucket in the order its
     * first photo appears in the query.
     */
    private List albumIds;
    public GalleryCallback callback;
    /**
     * Album the caller wants reselected after the next load; LoadAlbumsTask looks it up by bucket
     * id and resets it to null.
     */
    Album currentAlbum;
    GalleryHandler handler;

    private PhotoGalleryHelper() {
    }

    /**
     * Builds a new helper on each call; no instance is shared between callers.
     */
    public static synchronized PhotoGalleryHelper create() {
        PhotoGalleryHelper photoGalleryHelper;
        synchronized (PhotoGalleryHelper.class) {
            photoGalleryHelper = new PhotoGalleryHelper();
        }
        return photoGalleryHelper;
    }

    /**
     * Only the first call with a non-null context sets the helper up, and later calls are ignored.
     * The context is cast to Activity for GalleryHandler, so a non-Activity context throws
     * ClassCastException.
     */
    public final void init(Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("call this method from the UI thread!");
        } else if (this.context == null && context != null) {
            this.handler = new GalleryHandler(this, (Activity) context);
            this.loaded = false;
            this.context = context;
            this.albumIds = new ArrayList();
            this.resolver = this.context.getContentResolver();
        }
    }

    /**
     * Requires init to have succeeded; forceReload true re-queries even when albums were loaded
     * before.
     */
    public final void loadAlbums(boolean forceReload) {
        if (this.context == null) {
            throw new RuntimeException("No init; init(Context) wasn't called on this PhotoGalleryHelper.");
        }
        TaskExecutor.executeCached(new LoadAlbumsTask(this, forceReload));
    }

    /**
     * Does nothing unless forceReload is set or loaded is false. Rows come newest-modified first,
     * so each album lists its photos newest first, and every kept photo goes both into its bucket
     * album and into the all-photos album.
     */
    protected final void queryAlbums(boolean forceReload) {
        Map hashMap = null;
        if (forceReload || !this.loaded) {
            ContentResolver contentResolver = this.resolver;
            ImageSelection selection = new ImageSelection();
            Cursor query = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "bucket_id", "picasa_id", "_data", "bucket_display_name", "title"}, selection.getSelection(), selection.getSelectionArgs(), "date_modified desc");
            try {
            Context context = this.context;
            List list = this.albumIds;
            if (list != null) {
                list.clear();
            }
            // The all-photos album takes its id and name from string resources, and its id is
            // listed first so that getFirstAlbum returns it.
            Album allAlbum = new Album();
            allAlbum.setBucketId(context.getResources().getString(2131099925));
            allAlbum.setBucketName(context.getResources().getString(2131099926));
            list.add(allAlbum.getBucketId());
            // With no cursor or no rows, hashMap stays null and albums becomes null while albumIds
            // still holds the all-photos id, so the size checks in the readers give null.
            boolean hasRows = query != null && query.getCount() > 0 && query.moveToFirst();
            if (hasRows) {
                hashMap = new HashMap();
                int idColumn = query.getColumnIndex("_id");
                int dataColumn = query.getColumnIndex("_data");
                int bucketNameColumn = query.getColumnIndex("bucket_display_name");
                int bucketIdColumn = query.getColumnIndex("bucket_id");
                do {
                    String path = query.getString(dataColumn);
                    if (path != null) {
                        // Keeps a path only when its file name has a non-blank part before the
                        // last dot and at least one character after it. "/sdcard/DCIM/a.jpg" has
                        // start 13 and dot 14, giving "a", and the extension start 15 is below
                        // length 18, so it is kept. "/x/.jpg" gives an empty stem and "/x/a." an
                        // extension start equal to length, so both are skipped, as is a name with
                        // no dot.
                        int start = path.lastIndexOf(File.separator) + 1;
                        int dotIndex = path.lastIndexOf(".");
                        int length = path.length();
                        if (start >= 0 && start < length && dotIndex >= start && dotIndex < length && !TextUtils.isEmpty(path.substring(start, dotIndex).trim())) {
                            start = path.lastIndexOf(".") + 1;
                            if (start >= 0 && start < length) {
                                String bucketId = query.getString(bucketIdColumn);
                                // The first photo of a bucket creates its Album and appends the
                                // bucket id to albumIds, so ids keep first-seen order.
                                Album bucketAlbum = (Album) hashMap.get(bucketId);
                                if (bucketAlbum == null) {
                                    String bucketName = query.getString(bucketNameColumn);
                                    bucketAlbum = new Album(bucketId, bucketName);
                                    hashMap.put(bucketId, bucketAlbum);
                                    if (list != null) {
                                        list.add(bucketId);
                                    }
                                }
                                Photo photo = new Photo(query.getInt(idColumn), path);
                                bucketAlbum.addPhoto(photo);
                                allAlbum.addPhoto(photo);
                            }
                        }
                    }
                } while (query.moveToNext());
                // Stored after the loop so the map has one entry per listed id, matching albumIds
                // in size.
                hashMap.put(allAlbum.getBucketId(), allAlbum);
            }
            this.albums = hashMap;
            } finally {
            // The cursor is closed even when building the albums throws.
            if (!(query == null || query.isClosed())) {
                query.close();
            }
            }
        }
    }

    /**
     * Returns the album of the first listed id, which after a normal query is the all-photos
     * album. Returns null when nothing is loaded or when albumIds and albums differ in size.
     */
    protected final Album getFirstAlbum() {
        if (this.albumIds == null || this.albumIds.isEmpty() || this.albumIds.size() <= 0 || this.albums == null || this.albumIds.size() != this.albums.size()) {
            return null;
        }
        return (Album) this.albums.get(this.albumIds.get(0));
    }

    /**
     * Builds a new list in albumIds order; buckets A and B seen in that order give [all, A, B].
     */
    public final List getAlbums() {
        if (this.albums == null || this.albumIds.size() != this.albums.size()) {
            return null;
        }
        List arrayList = new ArrayList();
        Iterator it = this.albumIds.iterator();
        while (it.hasNext()) {
            arrayList.add(this.albums.get(it.next()));
        }
        return arrayList;
    }

    public final void setCurrentAlbum(Album album) {
        this.currentAlbum = album;
    }
}
