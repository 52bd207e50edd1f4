/*
 * A plain holder filled through setters, with no checks; unset fields keep Java's zero or null.
 * Only the timestamp, type, content, path, count and user list can be read back. The id, second
 * content, version, related resource id and type, both icons, source id and read status have
 * setters only.
 */
package com.vellano.picsns.model;

import java.util.ArrayList;

/**
 * 消息: one entry of the message list (code 27): its type, text, target and the users it names.
 */
public class Message {

	private long messageId;
	private long timestamp;
	private int messageType;
	private String messageContent;
	private String path;
	private int contentVersion;
	private String messageContent2;
	private long relatedResourceId;
	private String resourceIcon;
	private String smallResourceIcon;
	private long fromSourceId;
	private int readStatus;
	private int relatedResourceType;
	/**
	 * count is stored on its own and never derived from users, so nothing here keeps it equal to
	 * users.size().
	 */
	private int count;
	/**
	 * setUsers stores the given list itself and getUsers returns that same list, so a caller's
	 * later changes to it show up here. It is null until set.
	 */
	private ArrayList<UserInfo> users;

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setContentVersion(int contentVersion) {
		this.contentVersion = contentVersion;
	}

	public void setMessageContent2(String messageContent2) {
		this.messageContent2 = messageContent2;
	}

	public void setRelatedResourceId(long relatedResourceId) {
		this.relatedResourceId = relatedResourceId;
	}

	public void setResourceIcon(String resourceIcon) {
		this.resourceIcon = resourceIcon;
	}

	public void setSmallResourceIcon(String smallResourceIcon) {
		this.smallResourceIcon = smallResourceIcon;
	}

	public void setFromSourceId(long fromSourceId) {
		this.fromSourceId = fromSourceId;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public void setRelatedResourceType(int relatedResourceType) {
		this.relatedResourceType = relatedResourceType;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<UserInfo> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<UserInfo> users) {
		this.users = users;
	}
}
