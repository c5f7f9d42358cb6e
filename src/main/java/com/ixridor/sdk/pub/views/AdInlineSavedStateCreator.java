/*
 * Lets the Parcelable machinery rebuild AdInline.SavedState from a parcel and make arrays of it.
 * Reading is left to the SavedState constructor.
 */
package com.ixridor.sdk.pub.views;

import android.os.Parcel;
import android.os.Parcelable;

class AdInlineSavedStateCreator implements Parcelable.Creator<AdInline.SavedState> {

    @Override
    public AdInline.SavedState createFromParcel(Parcel in) {
        return new AdInline.SavedState(in);
    }

    @Override
    public AdInline.SavedState[] newArray(int size) {
        return new AdInline.SavedState[size];
    }
}
