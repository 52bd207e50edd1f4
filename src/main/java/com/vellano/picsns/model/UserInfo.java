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

/**
 * User model that is parcelled, serialized, cached by id and labelled by nickname. The avatar is
 * transient, so Java serialization drops it, but the parcel carries it.
 */
public class UserInfo extends BaseEntity implements Parcelable, CacheValue,
		Labeled, Serializable {

	private long userId;
	private String nickname;
	private transient Bitmap avatar;
	private String mobile;
	private String wechat;
	private String address;
	private String hometown;
	private String birthday;
	private String email;
	/**
	 * Defaults: bio is "", gender is 1 and lastActiveTime is -1 until set.
	 */
	private String bio = "";
	private int age;
	private boolean verified;
	private int gender = 1;
	private long lastActiveTime = -1;
	private String district;
	private String city;
	private int level;
	private int points;
	private boolean vip;

	private String signature;
	private String location;
	private String photoUrl;
	private String school;

	private String company;

	private int userType;
	private long bigGunId;
	private String bigGunName;
	private String bigGunIconUrl;
	private String secretKey;

	public UserInfo() {
	}

	public UserInfo(long userId, String nickname, String photoUrl) {
		this.userId = userId;
		this.nickname = nickname;
		this.photoUrl = photoUrl;
	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them, so any change must be made
	 * in both places. mobile, wechat, gender and lastActiveTime are not parcelled and keep their
	 * defaults. A null parcel leaves every field at its default.
	 */
	public UserInfo(Parcel in) {
		if (in != null) {
			userId = in.readLong();
			nickname = in.readString();
			avatar = in.readParcelable(ClassLoader.getSystemClassLoader());
			signature = in.readString();
			location = in.readString();
			photoUrl = in.readString();
			school = in.readString();
			company = in.readString();
			address = in.readString();
			hometown = in.readString();
			birthday = in.readString();
			email = in.readString();
			bio = in.readString();
			age = in.readInt();
			district = in.readString();
			city = in.readString();
			level = in.readInt();
			points = in.readInt();
			// The two flags travel as one array of length 2, with verified first and vip second.
			boolean[] vals = new boolean[2];
			in.readBooleanArray(vals);
			verified = vals[0];
			vip = vals[1];
		}
	}

	/**
	 * Copies only id, nickname, photo URL, company and verified. Every other field keeps its
	 * default. user must not be null.
	 */
	public UserInfo(UserInfo user) {
		this.userId = user.userId;
		this.nickname = user.nickname;
		this.photoUrl = user.photoUrl;
		this.company = user.company;
		this.verified = user.verified;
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

		// Two users with id 0 are never equal, so unset ids do not match each other in contains
		// checks.
		if (userId == 0 && ((UserInfo) obj).userId == 0) {
			return false;
		}

		return userId == ((UserInfo) obj).userId;
	}

	@Override
	public int hashCode() {
		return (int) (userId ^ (userId >>> 32));
	}

	/**
	 * The cache key is the decimal user id, e.g. 42 gives "42".
	 */
	@Override
	public final String getKey() {
		return String.valueOf(userId);
	}

	public final String getCompany() {
		return company;
	}

	public final void setCompany(String company) {
		this.company = company;
	}

	/**
	 * The cached value is the avatar bitmap. isExpired treats an invalid bitmap as stale.
	 */
	@Override
	public final Object getValue() {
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

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final int getAge() {
		return age;
	}

	public final void setAge(int age) {
		this.age = age;
	}

	public final boolean isVerified() {
		return verified;
	}

	public final void setVerified(boolean verified) {
		this.verified = verified;
	}

	public final String getHometown() {
		return hometown;
	}

	public final void setHometown(String hometown) {
		this.hometown = hometown;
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

	public final void setBio(String bio) {
		this.bio = bio;
	}

	public final String getDistrict() {
		return district;
	}

	public final void setDistrict(String district) {
		this.district = district;
	}

	public final String getCity() {
		return city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getSchool() {
		return school;
	}

	public final void setSchool(String school) {
		this.school = school;
	}

	public final String getSignature() {
		return signature;
	}

	public final void setSignature(String signature) {
		this.signature = signature;
	}

	public final String getLocation() {
		return location;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int level) {
		this.level = level;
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
	 * userId becomes -1, not 0, so two reset users compare equal. bio becomes null rather than "".
	 * mobile, wechat, gender and lastActiveTime are left untouched.
	 */
	public final void reset() {
		this.userId = -1;
		this.nickname = null;
		this.avatar = null;
		this.signature = null;
		this.location = null;
		this.photoUrl = null;
		this.school = null;
		this.company = null;
		this.address = null;
		this.hometown = null;
		this.birthday = null;
		this.email = null;
		this.bio = null;
		this.age = 0;
		this.verified = false;
		this.district = null;
		this.city = null;
		this.level = 0;
		this.points = 0;
		this.vip = false;
	}

	/**
	 * 1 gives the male label, 2 the female label, and 0 or any other value the secret label.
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
	 * Inverse of genderToLabel. The text must match the localized label exactly; unknown or null
	 * text gives 0.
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
		return nickname;
	}

	@Override
	public final boolean isExpired() {
		return !BitmapUtils.isValidBitmap(avatar);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Keep this order in step with the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(userId);
		dest.writeString(nickname);
		dest.writeParcelable(avatar, flags);
		dest.writeString(signature);
		dest.writeString(location);
		dest.writeString(photoUrl);
		dest.writeString(school);
		dest.writeString(company);
		dest.writeString(address);
		dest.writeString(hometown);
		dest.writeString(birthday);
		dest.writeString(email);
		dest.writeString(bio);
		dest.writeInt(age);
		dest.writeString(district);
		dest.writeString(city);
		dest.writeInt(level);
		dest.writeInt(points);
		dest.writeBooleanArray(new boolean[] { verified, vip });
	}

	public static final Parcelable.Creator CREATOR = new UserInfoCreator();
}
