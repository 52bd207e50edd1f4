package com.vellano.picsns.model;

import java.io.Serializable;

/**
 * Session identified by id alone: equals ignores every other field. Post keeps its photos and
 * album in this type, so duplicate checks there compare these ids.
 */
public final class ChatSession implements Serializable {
	private long id;
	private long createdTime;
	private UserInfo sender;
	private UserInfo receiver;
	private String lastMessage;
	private long lastTime;
	private long updatedTime;

	public ChatSession() {
	}

	public ChatSession(long id) {
		this.id = id;
	}

	public final String getLastMessage() {
		return lastMessage;
	}

	public final void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}

	public final long getLastTime() {
		return lastTime;
	}

	public final void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public final UserInfo getSender() {
		return sender;
	}

	public final void setSender(UserInfo sender) {
		this.sender = sender;
	}

	public final long getId() {
		return id;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final long getCreatedTime() {
		return createdTime;
	}

	public final void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public final UserInfo getReceiver() {
		return receiver;
	}

	public final void setReceiver(UserInfo receiver) {
		this.receiver = receiver;
	}

	@Override
	public final boolean equals(Object o) {
		// Sessions with the same id are equal even if sender, receiver or times differ.
		return o instanceof ChatSession && id == ((ChatSession) o).id;
	}

	@Override
	public final int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	public final void setUpdatedTime(final long updatedTime) {
		this.updatedTime = updatedTime;
	}
}
