package com.vellano.picsns.model;

import java.io.Serializable;

/**
 * Serializable media record. duration is stored on its own, and nothing here keeps it consistent
 * with startTime and endTime.
 */
public final class MediaItem implements Serializable {
	private String title;
	private String url;
	private String thumbUrl;
	private int duration;
	private long startTime;
	private long endTime;

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public final int getDuration() {
		return duration;
	}

	public final void setDuration(final int duration) {
		this.duration = duration;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getThumbUrl() {
		return thumbUrl;
	}

	public final void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

}
