package com.vellano.picsns.model;

/**
 * One entry of the AdList reply, set through setters, except adId and position, which are public
 * fields written directly. Nothing here reads the private fields back.
 */
public final class AdInfo {

	private String title;

	public long adId;
	private String imageUrl;
	private String albumIconUrl;
	private int width;
	private String endTime;
	private int height;
	public int position;
	private int recommendPosition;
	private long showTime;
	private String linkUrl;
	private String action;

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final void setAlbumIconUrl(String albumIconUrl) {
		this.albumIconUrl = albumIconUrl;
	}

	public final void setRecommendPosition(int recommendPosition) {
		this.recommendPosition = recommendPosition;
	}

	public final void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public final void setShowTime(long showTime) {
		this.showTime = showTime;
	}

	public final void setAction(String action) {
		this.action = action;
	}

	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
