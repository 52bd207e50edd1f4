package com.vellano.picsns.model;

/**
 * Photo record set through setters, except id and status, which are public fields written
 * directly. Nothing here reads the private fields back.
 */
public final class PhotoMeta {

	private String title;

	public long id;
	private String path;
	private String thumbPath;
	private int width;
	private String exif;
	private int height;
	public int status;
	private int orientation;
	private long createTime;
	private String url;
	private String tag;

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public final void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final void setExif(String exif) {
		this.exif = exif;
	}
}
