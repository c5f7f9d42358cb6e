/*
 * Rebuilds a VideoSettings from a Parcel, reading the values writeToParcel wrote in the same
 * order.
 */
package com.ixridor.sdk.controllers;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixridor.sdk.network.entities.Dimen;

final class VideoSettingsCreator implements Parcelable.Creator<VideoSettings> {
    @Override
    public VideoSettings createFromParcel(Parcel source) {
        VideoSettings videoSettings = new VideoSettings();
        // Only 1 reads as true; any other int gives false.
        videoSettings.closeOnComplete = source.readInt() == 1;
        videoSettings.muteOnInit = source.readInt() == 1;
        videoSettings.closeButtonMode = VideoSettings.CloseButtonMode.fromCode(source.readInt());
        boolean hasSize = source.readInt() == 1;
        if (hasSize) {
            // Read only when the flag was 1. Dimen's class loader is passed so that the nested
            // parcelable class can be found.
            videoSettings.bannerSize = source.readParcelable(Dimen.class.getClassLoader());
        }
        return videoSettings;
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public VideoSettings[] newArray(int size) {
        return new VideoSettings[size];
    }
}
