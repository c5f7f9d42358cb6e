package com.ixridor.sdk.containers;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementation of the creation item.
 */
final class VideoSavedStateCreator implements Parcelable.Creator<VideoInnerContainer.SavedState> {

    /**
     * Parcel
     * @param in Parcel
     * @return State
     */
    @Override
    public VideoInnerContainer.SavedState createFromParcel(Parcel in) {
        // Delegates to SavedState(Parcel), which must read fields in the order they were written.
        return new VideoInnerContainer.SavedState(in);
    }

    /**
     * Array.
     * @param size Size
     * @return State[]
     */
    @Override
    public VideoInnerContainer.SavedState[] newArray(int size) {
        // Returns an array of nulls, as Parcelable.Creator expects.
        return new VideoInnerContainer.SavedState[size];
    }
}
