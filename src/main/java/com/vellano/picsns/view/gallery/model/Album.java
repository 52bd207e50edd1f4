/*
 * Holds one photo bucket: its id, its display name and an ordered list of Photo objects. The list
 * is created in the constructor and set to null by release, after which additions are ignored,
 * getPhotoCount returns 0 and subPhotos returns null.
 */
package com.vellano.picsns.view.gallery.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑
 */
public final class Album {
    private List photos;
    private String bucketId;
    private String bucketName;

    public Album(String bucketId, String name) {
        this.bucketId = bucketId;
        this.bucketName = name;
        this.photos = new ArrayList();
    }
    
    public Album() {
        this(null, null);
    }

    /**
     * Clamps the range to 0..count and returns a view backed by the photo list, or null for an
     * empty range. With 5 photos, subPhotos(-2, 10) covers indexes 0 to 4.
     */
    public final List subPhotos(int fromIndex, int toIndex) {
        fromIndex = Math.max(0, fromIndex);
        toIndex = Math.min(getPhotoCount(), toIndex);
        List subList = null;
        if (fromIndex < toIndex && this.photos != null) {
            subList = this.photos.subList(fromIndex, toIndex);
        }
        return subList;
    }

    /**
     * Needs 0 <= i < getPhotoCount(); outside that range subPhotos returns null.
     */
    public final Photo getPhoto(int i) {
        return (Photo) subPhotos(i, i + 1).get(0);
    }

    public final int getPhotoCount() {
        int i = 0;
        if (this.photos != null) {
            i = this.photos.size();
        }
        return i;
    }

    public final void addPhotos(List list) {
        if (list != null && this.photos != null) {
            this.photos.addAll(list);
        }
    }

    public final void addPhoto(Photo photo) {
        if (this.photos != null) {
            this.photos.add(photo);
        }
    }

    public final void clearPhotos() {
        if (this.photos != null) {
            this.photos.clear();
        }
    }

    public final String getBucketName() {
        return this.bucketName;
    }

    public final void setBucketName(String name) {
        this.bucketName = name;
    }

    public final void release() {
        clearPhotos();
        this.photos = null;
        this.bucketName = null;
    }

    public final String getBucketId() {
        return this.bucketId;
    }

    public final void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }
}
