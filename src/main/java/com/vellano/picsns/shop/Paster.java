/*
 * Holds one shop sticker's fields and flattens them into a Parcel so it can pass between Android
 * components. writeToParcel writes the fields and the Parcel constructor reads them back.
 */
package com.vellano.picsns.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sticker of the shop: the catalogue fields PandaHomeWorker fills, plus the favourite flag the
 * preview popup toggles.
 */
public class Paster implements Parcelable {
	public static final Parcelable.Creator CREATOR = new PasterCreator();

	public String id;
	public String name;
	public String author;
	public String iconUrl;
	public String downloadUrl;
	public String categoryId;
	public boolean isNew;
	public boolean favorited;
	public long time;

	public Paster() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes. Adding or reordering a field on only one
	 * side shifts every later value.
	 */
	Paster(Parcel in) {
		id = in.readString();
		name = in.readString();
		author = in.readString();
		iconUrl = in.readString();
		downloadUrl = in.readString();
		categoryId = in.readString();
		// Booleans travel as ints, 1 for true and 0 for false.
		isNew = in.readInt() == 1;
		favorited = in.readInt() == 1;
		time = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(author);
		dest.writeString(iconUrl);
		dest.writeString(downloadUrl);
		dest.writeString(categoryId);
		dest.writeInt(isNew ? 1 : 0);
		dest.writeInt(favorited ? 1 : 0);
		dest.writeLong(time);
	}
}
