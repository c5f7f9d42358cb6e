/*
 * Answers whether a video MIME type can be played. It matches the type, ignoring case, against the
 * codec list built by VideoCodecList, and checks each matching entry's minimum API level against
 * the device.
 */
package com.ixridor.sdk.controllers;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

public class VideoCodecFilter {
	/**
	 * Filled by VideoCodecList, which receives this filter so that it can create the inner Codec
	 * objects.
	 */
	private ArrayList<Codec> codecs = new VideoCodecList(this);
	private Context context;

	public VideoCodecFilter(Context context) {
		this.context = context;
	}

	/**
	 * A type is supported when it is listed and the device has at least the API level paired with
	 * it; entries without a level have minSdkVersion 0.
	 */
	public boolean isSupported(String type) {
		for (Codec codec : codecs) {
			// Example: an entry with level 21 gives no match on a device at API 19, and the loop
			// then goes on to any later entry with the same type. A null type never matches,
			// because equalsIgnoreCase returns false for null.
			if (codec.mimeType.equalsIgnoreCase(type) && Build.VERSION.SDK_INT >= codec.minSdkVersion) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Codec is an inner class, so every Codec keeps a reference to its filter.
	 */
	public class Codec {
		int minSdkVersion;
		String mimeType;

		public Codec(String mimeType) {
			this.mimeType = mimeType;
		}

		public Codec(int minSdkVersion, String mimeType) {
			this.minSdkVersion = minSdkVersion;
			this.mimeType = mimeType;
		}
	}
}
