/*
 * Holds one icon linked to a tag: small, middle and big thumbnail URLs, a relation type, and the
 * tag and post ids. Only the relation type and the big and middle URLs have getters; the rest are
 * set but never read here.
 */
package com.vellano.picsns.model;

import java.io.Serializable;

/**
 * One entry of a tag's "editiconlist".
 */
public final class EditIcon implements Serializable {
	private String smallThumbUrl;
	private String bigThumbUrl;
	private String middleThumbUrl;
	private int relationType;
	private long tagId;
	private long postId;

	public final void setTagId(long tagId) {
		this.tagId = tagId;
	}

	public final void setPostId(long postId) {
		this.postId = postId;
	}

	public final int getRelationType() {
		return relationType;
	}

	public final void setRelationType(final int relationType) {
		this.relationType = relationType;
	}

	public final String getBigThumbUrl() {
		return bigThumbUrl;
	}

	public final void setBigThumbUrl(String bigThumbUrl) {
		this.bigThumbUrl = bigThumbUrl;
	}

	public final String getMiddleThumbUrl() {
		return middleThumbUrl;
	}

	public final void setMiddleThumbUrl(String middleThumbUrl) {
		this.middleThumbUrl = middleThumbUrl;
	}

	public final void setSmallThumbUrl(String smallThumbUrl) {
		this.smallThumbUrl = smallThumbUrl;
	}

}
