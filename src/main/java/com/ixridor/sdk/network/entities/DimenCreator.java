/*
 * Rebuilds Dimen objects from a Parcel by filling an empty instance, and allocates Dimen arrays of
 * the requested size with every slot null.
 */
package com.ixridor.sdk.network.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class DimenCreator implements Parcelable.Creator<Dimen> {

    public Dimen createFromParcel(Parcel in) {
        Dimen dimen = new Dimen();
        dimen.readFromParcel(in);
        return dimen;
    }

    public Dimen[] newArray(int size) {
        return new Dimen[size];
    }
}
