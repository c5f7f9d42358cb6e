package com.ixridor.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Represents a point.
 */
public class Point implements Parcelable, Serializable {

    /**
     * The Android framework needs this field to rebuild Points from a Parcel. The work is done by
     * PointCreator.
     */
    public static final Parcelable.Creator<Point> CREATOR = new PointCreator();
    public int xPos;
    public int yPos;

    public Point(int x, int y) {
        this.xPos = x;
        this.yPos = y;
    }

    public Point(Point other) {
        this.xPos = other.xPos;
        this.yPos = other.yPos;
    }

    /**
     * PointCreator uses this constructor before readFromParcel. Until then both fields are 0.
     */
    public Point() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads xPos and then yPos, which is the order writeToParcel writes them. Changing only one of
     * the two orders would swap the coordinates.
     */
    public void readFromParcel(Parcel in) {
        this.xPos = in.readInt();
        this.yPos = in.readInt();
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so a subclass instance never equals a Point and equals stays
        // symmetric.
        if (null == o || Point.class != o.getClass()) return false;

        Point point = (Point) o;
        if (this.xPos != point.xPos) return false;
        return this.yPos == point.yPos;
    }

    public int hashCode() {
        // Uses the same two fields as equals, so equal points hash alike. For example, (2, 3)
        // gives 2*31+3 = 65.
        return this.xPos * 31 + this.yPos;
    }

    @Override
    public String toString() {
        return "Point(" + xPos + ", " + yPos + ")";
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or {@link
     * #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.xPos);
        out.writeInt(this.yPos);
    }

}
