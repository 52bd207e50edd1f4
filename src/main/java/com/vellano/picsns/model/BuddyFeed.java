package com.vellano.picsns.model;

/**
 * 好友条目: a user in a follow list or a contacts match, whether I follow them, and the phone the
 * contacts match was made on.
 */
public class BuddyFeed {

	private UserInfo user;
	private boolean followed;
	private String phone;
	private String countryCode;

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
}
