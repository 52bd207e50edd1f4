/*
 * Holds one item to share (id, title, description, image URL, thumbnail, target URL) plus a
 * one-way ready flag. Equality and hashing use only the id, so two items with the same id match in
 * sets and maps whatever their other fields hold.
 */
package com.vellano.picsns.util.share;

import android.graphics.drawable.Drawable;

public final class ShareContent {
	private String id;
	private String title;
	private String description;
	private String imageUrl;
	private Drawable thumb;
	private String targetUrl;
	/**
	 * Starts false; markReady sets it and nothing here clears it again.
	 */
	private boolean ready;

	/**
	 * Hashes only the id, in line with equals; a null id gives 31 * 1 + 0 = 31.
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison; with the class final this behaves like instanceof except that it
		// also rejects null.
		if (getClass() != obj.getClass())
			return false;
		ShareContent other = (ShareContent) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setThumb(Drawable thumb) {
		this.thumb = thumb;
	}

	public final void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final boolean isReady() {
		return ready;
	}

	public final void markReady() {
		ready = true;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}
}
