/*
 * Mutable integer width and height pair that can travel as a Parcel, via DimenCreator, or through
 * Java serialization. Equality, hashing and toString all use the two public fields directly.
 */
package com.ixridor.sdk.network.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Dimen implements Parcelable, Serializable {

    public Dimen() {
    }

    public Dimen(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * other must be non-null; the ints are copied, so later changes to either object do not affect
     * the other.
     */
    public Dimen(Dimen other) {
        this.width = other.width;
        this.height = other.height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Empty only when both are zero; 0 by 5 is not empty.
     */
    public final boolean isEmpty() {
        return this.width == 0 && this.height == 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && Dimen.class == other.getClass()) {
            Dimen dimen = (Dimen) other;
            if (this.width != dimen.width) {
                return false;
            } else {
                return this.height == dimen.height;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // For 2 by 3 this gives 31*2+3 = 65.
        return 31 * this.width + this.height;
    }

    public String toString() {
        return "Dimen(" + this.width + ", " + this.height + ")";
    }

    public int width;
    public int height;

    public static final Parcelable.Creator<Dimen> CREATOR = new DimenCreator();

    public int describeContents() {
        return 0;
    }

    /**
     * Width is written before height; readFromParcel must read in the same order.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.width);
        out.writeInt(this.height);
    }

    public void readFromParcel(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
    }
}
