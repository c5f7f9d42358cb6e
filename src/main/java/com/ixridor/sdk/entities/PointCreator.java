/*
 * Rebuilds a Point from a Parcel by reading its two ints in the order writeToParcel wrote them,
 * and creates empty Point arrays.
 */
package com.ixridor.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class PointCreator implements Parcelable.Creator<Point> {
    public Point createFromParcel(Parcel in) {
        Point point = new Point();
        point.readFromParcel(in);
        return point;
    }

    public Point[] newArray(int size) {
        return new Point[size];
    }
}
