/*
 * Rebuilds PointF objects from a Parcel by filling an empty instance, and allocates PointF arrays
 * of the requested size with every slot null.
 */
package com.ixridor.sdk.network.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class PointFCreator implements Parcelable.Creator<PointF> {

    public PointF createFromParcel(Parcel in) {
        PointF point = new PointF();
        point.readFromParcel(in);
        return point;
    }

    public PointF[] newArray(int size) {
        return new PointF[size];
    }
}
