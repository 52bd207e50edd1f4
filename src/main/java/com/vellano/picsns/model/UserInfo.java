/*
 * Describes a user profile that travels three ways: as a Parcelable, through Java serialization,
 * and as a cache value keyed by the user id whose value is the avatar bitmap. Equality and hashing
 * use userId alone, and two users both at id 0 are unequal. The Parcel constructor must read
 * fields in the exact order writeToParcel writes them. Static helpers convert between gender codes
 * 0, 1 and 2 and their localized labels.
 */
package com.vellano.picsns.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.vellano.picsns.R;
import com.vellano.picsns.core.cache.CacheValue;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.Labeled;

import java.io.Serializable;

public class UserInfo extends BaseEntity implements Parcelable, CacheValue,
		Labeled, Serializable {

	private long userId;
	private String nickname;
	/**
	 * transient, so Java serialization drops it while the parcel form still writes it.
	 */
	private transient Bitmap avatar;
	private String mobile;
	private String wechat;
	private String phoneNumber;
	private String phoneCountryCode;
	private String birthday;
	private String email;
	/**
	 * Defaults: sessionId is "", gender is 1 and lastActiveTime is -1 until set.
	 */
	private String sessionId = "";
	/**
	 * sexCode is carried in the parcel; gender is not.
	 */
	private int sexCode;
	private boolean following;
	private int gender = 1;
	private long lastActiveTime = -1;
	private String province;
	private String city;
	private int upvoteCount;
	private int points;
	private boolean vip;

	private String originalFaceIconUrl;
	private String middleFaceIconUrl;
	private String photoUrl;
	private String smallFaceIconUrl;

	private String signature;

	private int userType;
	private long bigGunId;
	private String bigGunName;
	private String bigGunIconUrl;
	private String secretKey;

	public UserInfo() {
	}

	/**
	 * Fills only id, nickname and photo URL; the rest keep their defaults, including gender 1.
	 */
	public UserInfo(long userId, String nickname, String photoUrl) {
		this.userId = userId;
		this.nickname = nickname;
		this.photoUrl = photoUrl;
	}

	/**
	 * mobile, wechat, gender, lastActiveTime, userType, the bigGun fields and secretKey are not in
	 * the parcel, so they keep their defaults here, such as gender 1 and lastActiveTime -1. A null
	 * parcel leaves every field at its default.
	 */
	public UserInfo(Parcel in) {
		if (in != null) {
			userId = in.readLong();
			nickname = in.readString();
			avatar = in.readParcelable(ClassLoader.getSystemClassLoader());
			originalFaceIconUrl = in.readString();
			middleFaceIconUrl = in.readString();
			photoUrl = in.readString();
			smallFaceIconUrl = in.readString();
			signature = in.readString();
			phoneNumber = in.readString();
			phoneCountryCode = in.readString();
			birthday = in.readString();
			email = in.readString();
			sessionId = in.readString();
			sexCode = in.readInt();
			province = in.readString();
			city = in.readString();
			upvoteCount = in.readInt();
			points = in.readInt();
			// The two flags travel as one array of length 2, with following first and vip second.
			boolean[] vals = new boolean[2];
			// readBooleanArray fills the given array and throws if the stored length is not 2.
			in.readBooleanArray(vals);
			following = vals[0];
			vip = vals[1];
		}
	}

	/**
	 * Copies only id, nickname, photo URL, signature and following. Every other field keeps its
	 * default. user must not be null.
	 */
	public UserInfo(UserInfo user) {
		this.userId = user.userId;
		this.nickname = user.nickname;
		this.photoUrl = user.photoUrl;
		this.signature = user.signature;
		this.following = user.following;
	}

	public final Bitmap getAvatar() {
		return avatar;
	}

	public final void setAvatar(Bitmap avatar) {
		this.avatar = avatar;
	}

	public final long getUserId() {
		return userId;
	}

	public final void setUserId(long userId) {
		this.userId = userId;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setNickname(final String nickname) {
		this.nickname = nickname;
	}

	public final String getPhotoUrl() {
		return photoUrl;
	}

	public final void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof UserInfo)) {
			return false;
		}

		// Id 0 marks an unset user here; two such users compare unequal, so contains-based
		// duplicate checks keep both. Their hashes still match, which hashing allows.
		if (userId == 0 && ((UserInfo) obj).userId == 0) {
			return false;
		}

		return userId == ((UserInfo) obj).userId;
	}

	@Override
	public int hashCode() {
		// Same fold as Long.hashCode. Example: reset's id -1 gives 0xFFFFFFFFFFFFFFFF ^
		// 0x00000000FFFFFFFF = 0xFFFFFFFF00000000, whose low 32 bits make hash 0.
		return (int) (userId ^ (userId >>> 32));
	}

	@Override
	public final String getKey() {
		// The cache key is the decimal id, e.g. 42 gives "42"; every reset user shares "-1".
		return String.valueOf(userId);
	}

	public final String getSignature() {
		return signature;
	}

	public final void setSignature(String signature) {
		this.signature = signature;
	}

	@Override
	public final Object getValue() {
		// The cached value is the avatar bitmap, not the profile itself, and may be null.
		return avatar;
	}

	public final int getGender() {
		return gender;
	}

	public final void setGender(int gender) {
		this.gender = gender;
	}

	public final long getLastActiveTime() {
		return lastActiveTime;
	}

	public final void setLastActiveTime(long lastActiveTime) {
		this.lastActiveTime = lastActiveTime;
	}

	public final String getMobile() {
		return mobile;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final String getWechat() {
		return wechat;
	}

	public final void setWechat(String wechat) {
		this.wechat = wechat;
	}

	public final String getPhoneNumber() {
		return phoneNumber;
	}

	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public final int getSexCode() {
		return sexCode;
	}

	public final void setSexCode(int sexCode) {
		this.sexCode = sexCode;
	}

	public final boolean isFollowing() {
		return following;
	}

	public final void setFollowing(boolean following) {
		this.following = following;
	}

	public final String getPhoneCountryCode() {
		return phoneCountryCode;
	}

	public final void setPhoneCountryCode(String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public final String getProvince() {
		return province;
	}

	public final void setProvince(String province) {
		this.province = province;
	}

	public final String getCity() {
		return city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getSmallFaceIconUrl() {
		return smallFaceIconUrl;
	}

	public final void setSmallFaceIconUrl(String smallFaceIconUrl) {
		this.smallFaceIconUrl = smallFaceIconUrl;
	}

	public final String getOriginalFaceIconUrl() {
		return originalFaceIconUrl;
	}

	public final void setOriginalFaceIconUrl(String originalFaceIconUrl) {
		this.originalFaceIconUrl = originalFaceIconUrl;
	}

	public final String getMiddleFaceIconUrl() {
		return middleFaceIconUrl;
	}

	public final void setMiddleFaceIconUrl(String middleFaceIconUrl) {
		this.middleFaceIconUrl = middleFaceIconUrl;
	}

	public final int getUpvoteCount() {
		return upvoteCount;
	}

	public final void setUpvoteCount(int upvoteCount) {
		this.upvoteCount = upvoteCount;
	}

	public final void setUserType(int userType) {
		this.userType = userType;
	}

	public final void setBigGunId(long bigGunId) {
		this.bigGunId = bigGunId;
	}

	public final void setBigGunName(String bigGunName) {
		this.bigGunName = bigGunName;
	}

	public final void setBigGunIconUrl(String bigGunIconUrl) {
		this.bigGunIconUrl = bigGunIconUrl;
	}

	public final void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public final boolean isVip() {
		// user ids 521 and 89 are always treated as VIP
		return 521L == this.userId || 89L == this.userId ? true : vip;
	}

	/**
	 * userId becomes -1, not 0, so two reset users compare equal. sessionId becomes null rather
	 * than "". mobile, wechat, gender and lastActiveTime are left untouched.
	 */
	public final void reset() {
		this.userId = -1;
		this.nickname = null;
		this.avatar = null;
		this.originalFaceIconUrl = null;
		this.middleFaceIconUrl = null;
		this.photoUrl = null;
		this.smallFaceIconUrl = null;
		this.signature = null;
		this.phoneNumber = null;
		this.phoneCountryCode = null;
		this.birthday = null;
		this.email = null;
		this.sessionId = null;
		this.sexCode = 0;
		this.following = false;
		this.province = null;
		this.city = null;
		this.upvoteCount = 0;
		this.points = 0;
		this.vip = false;
	}

	/**
	 * Maps 1 to the male label and 2 to the female label; 0 and any other code fall to the
	 * user_gender_secrect label.
	 */
	public static String genderToLabel(Context context, int gender) {
		String label = null;
		switch (gender) {
		case 1:
			label = context.getString(R.string.user_gender_male);
			break;
		case 2:
			label = context.getString(R.string.user_gender_female);
			break;

		case 0:
		default:
			label = context.getString(R.string.user_gender_secrect);
			break;
		}
		return label;
	}

	/**
	 * Reverses genderToLabel for the male and female labels only; any other text, null included,
	 * gives 0. Example: the female label gives 2, the user_gender_secrect label gives 0.
	 */
	public static int labelToGender(Context context, String gender) {
		int value = 0;
		if (context.getString(R.string.user_gender_female).equals(gender)) {
			value = 2;
		} else if (context.getString(R.string.user_gender_male).equals(gender)) {
			value = 1;
		}
		return value;
	}

	@Override
	public final String getLabel() {
		// Labeled uses the nickname, which may be null.
		return nickname;
	}

	@Override
	public final boolean isExpired() {
		// Expiry depends only on the avatar bitmap, not on any profile field or time.
		return !BitmapUtils.isValidBitmap(avatar);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the read order of the Parcel constructor. Adding, removing or moving
		// a field here must be matched there, or every later field is read as the wrong type.
		dest.writeLong(userId);
		dest.writeString(nickname);
		// A null avatar is written as a null marker and read back as null.
		dest.writeParcelable(avatar, flags);
		dest.writeString(originalFaceIconUrl);
		dest.writeString(middleFaceIconUrl);
		dest.writeString(photoUrl);
		dest.writeString(smallFaceIconUrl);
		dest.writeString(signature);
		dest.writeString(phoneNumber);
		dest.writeString(phoneCountryCode);
		dest.writeString(birthday);
		dest.writeString(email);
		dest.writeString(sessionId);
		dest.writeInt(sexCode);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeInt(upvoteCount);
		dest.writeInt(points);
		dest.writeBooleanArray(new boolean[] { following, vip });
	}

	/**
	 * Android finds this public static field by name when recreating a UserInfo from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new UserInfoCreator();
}
