/*
 * Parcelable creator that rebuilds a BaseCoreContainer.SavedState from a Parcel. The field order
 * is decided by the SavedState constructor.
 */
package com.ixridor.sdk.containers;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for BaseCoreContainer.SavedState. newArray returns an array of nulls.
 */
final class BaseCoreSavedStateCreator implements Parcelable.Creator<BaseCoreContainer.SavedState> {		
	
	@Override
	public BaseCoreContainer.SavedState createFromParcel(Parcel source) {
		// Reading is delegated entirely to SavedState's Parcel constructor.
		return new BaseCoreContainer.SavedState(source);
	}

	@Override
	public BaseCoreContainer.SavedState[] newArray(int size) {
		return new BaseCoreContainer.SavedState[size];
	}
};
