/*
 * Wraps a UserInfo with its own userId and timestamp, as Post stores likers. Only user has a
 * getter; userId and timestamp are write-only here.
 */
package com.vellano.picsns.model;

import java.io.Serializable;

public final class UserEntry implements Serializable {

	private UserInfo user;
	private long userId;
	private long timestamp;

	public UserEntry() {
	}

	public UserEntry(UserInfo user) {
		this.user = user;
	}

	public final UserInfo getUser() {
		return user;
	}

	public final void setUser(UserInfo user) {
		this.user = user;
	}

	public final void setUserId(final long userId) {
		this.userId = userId;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
