package com.vellano.picsns.model;

import java.io.Serializable;

/**
 * Comment on a post, identified by id alone: equals ignores every other field. Post keeps its
 * comments and last comment in this type, so duplicate checks there compare these ids.
 */
public final class Comment implements Serializable {
	private long id;
	private long postId;
	private UserInfo author;
	private UserInfo replyTo;
	private String content;
	private long time;
	private long parentId;

	public Comment() {
	}

	public Comment(long id) {
		this.id = id;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final long getTime() {
		return time;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final UserInfo getAuthor() {
		return author;
	}

	public final void setAuthor(UserInfo author) {
		this.author = author;
	}

	public final long getId() {
		return id;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final long getPostId() {
		return postId;
	}

	public final void setPostId(long postId) {
		this.postId = postId;
	}

	public final UserInfo getReplyTo() {
		return replyTo;
	}

	public final void setReplyTo(UserInfo replyTo) {
		this.replyTo = replyTo;
	}

	@Override
	public final boolean equals(Object o) {
		// Comments with the same id are equal even if author, replyTo or times differ.
		return o instanceof Comment && id == ((Comment) o).id;
	}

	@Override
	public final int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	public final void setParentId(final long parentId) {
		this.parentId = parentId;
	}
}
