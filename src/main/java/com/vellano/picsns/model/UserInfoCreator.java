/*
 * Used by Parcelable to rebuild a UserInfo through its Parcel constructor, and to make empty
 * UserInfo arrays.
 */
package com.vellano.picsns.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UserInfo from its parcel.
 */
final class UserInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return new UserInfo(in);
	}

	@Override
	public Object[] newArray(int size) {
		return new UserInfo[size];
	}
}
