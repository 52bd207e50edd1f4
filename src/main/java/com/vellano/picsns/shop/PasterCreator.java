/*
 * Parcelable creator that rebuilds Paster objects through Paster's Parcel constructor and makes
 * Paster arrays of the asked size.
 */
package com.vellano.picsns.shop;

import android.os.Parcel;
import android.os.Parcelable;

final class PasterCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new Paster[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new Paster(source);
    }
}
