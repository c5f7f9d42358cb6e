/*
 * Mutable float x and y point that can travel as a Parcel, via PointFCreator, or through Java
 * serialization, with equality on both coordinates.
 */
package com.ixridor.sdk.network.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PointF implements Parcelable, Serializable {

    public PointF() {
    }

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && PointF.class == other.getClass()) {
            PointF pointF = (PointF) other;
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike
            // ==.
            if (Float.compare(pointF.x, this.x) != 0) {
                return false;
            } else {
                return Float.compare(pointF.y, this.y) == 0;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // -0.0f compares equal to 0.0F here, so it hashes to 0 like 0.0f; unequal points may share
        // a hash, which the hashCode contract allows.
        int result = this.x != 0.0F ? Float.floatToIntBits(this.x) : 0;
        result = 31 * result + (this.y != 0.0F ? Float.floatToIntBits(this.y) : 0);
        return result;
    }

    public String toString() {
        return "PointF(" + this.x + ", " + this.y + ")";
    }

    public float x;
    public float y;

    public static final Parcelable.Creator<PointF> CREATOR = new PointFCreator();

    public int describeContents() {
        return 0;
    }

    /**
     * x is written before y; readFromParcel reads in the same order.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(this.x);
        out.writeFloat(this.y);
    }

    public void readFromParcel(Parcel in) {
        this.x = in.readFloat();
        this.y = in.readFloat();
    }
}
