/*
 * Rebuilds MraidDeviceIdProperty objects from a Parcel for Android's Parcelable mechanism by
 * delegating to that class's package-private parcel constructor, so this creator has to stay in
 * the same package.
 */
package com.ixridor.sdk.network.mraid.properties;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * implementation of the `Creator` interface
 * for `MraidDeviceIdProperty` class
 */
final class DeviceIdCreator implements Parcelable.Creator<MraidDeviceIdProperty> {
    @Override
    public MraidDeviceIdProperty createFromParcel(Parcel parcel) {
        return new MraidDeviceIdProperty(parcel);
    }

    @Override
    public MraidDeviceIdProperty[] newArray(int size) {
        return new MraidDeviceIdProperty[size];
    }
}
