/*
 * Collects the device identifiers: the Android ID from secure settings and, when the user allows
 * ad tracking, the advertising id from Google Play services. The result can be sent as query pairs
 * or as a JSON "aid" entry. It can also be passed between Android components through Parcel or
 * Java serialization. IfaProperty reads the advertising id, and adTrackingFlag turns the limit
 * flag into 0 or 1.
 */
package com.ixridor.sdk.network.mraid.properties;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.network.util.AdLog;

import java.io.Serializable;

public class MraidDeviceIdProperty extends MraidProperty implements Parcelable,Serializable {

    private String advertisingId;
    private String androidId;
    private boolean limitAdTracking = true;

    public static final Parcelable.Creator<MraidDeviceIdProperty> CREATOR = new DeviceIdCreator();

    public static MraidDeviceIdProperty fromContext(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String advertisingId = null;
        // Stays true unless the lookup succeeds and reports tracking not limited, so any failure
        // means limited tracking and no advertising id.
        boolean limitAdTracking = true;
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info != null && !info.isLimitAdTrackingEnabled()) {
                limitAdTracking = false;
                advertisingId = info.getId();
            }

        } catch (Exception e) {
          // Any exception from the lookup is only logged; the object is still built with the
          // Android ID.
          AdLog.logError(e.getMessage());
        }
        return new MraidDeviceIdProperty(advertisingId, androidId,limitAdTracking);
    }

    @Override
    public String getName() {
        return "aid";
    }

    @Override
    public String toQueryString() {
        StringBuilder builder = new StringBuilder();

        // Both ids go into the query, and androidId appears only here, not in the JSON form;
        // string concatenation writes a null id as the text "null".
        builder.append("aid" + "=" + advertisingId);
        builder.append("&");
        builder.append("hwid" + "=" + androidId);

        return builder.toString();
    }

    @Override
    public String toJson() {
        StringBuilder builder = new StringBuilder();

        // Example: "aid":"<id>", or "aid":null when there is no advertising id.
        builder.append("\"aid\":");
        if (advertisingId != null) {
            builder.append("\"" + advertisingId + "\"");
        } else {
            builder.append("null");
        }

        return builder.toString();
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public boolean getLimitAdTracking() {
        return limitAdTracking;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each id is written as a 1 or 0 presence flag, followed by the string only when it is 1,
        // then the tracking flag. The parcel constructor must read them back in this exact order.
        parcel.writeInt(advertisingId == null ? 0 : 1);
        if (advertisingId != null) {
            parcel.writeString(advertisingId);
        }

        parcel.writeInt(androidId == null ? 0 : 1);
        if (androidId != null) {
            parcel.writeString(androidId);
        }
        parcel.writeInt(limitAdTracking ? 1 : 0);
    }

    public MraidDeviceIdProperty(String advertisingId, String androidId,boolean limitAdTracking) {
        this.advertisingId = advertisingId;
        this.androidId = androidId;
        this.limitAdTracking = limitAdTracking;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a 0 flag leaves that id null.
     */
    MraidDeviceIdProperty(Parcel parcel) {
        int read = parcel.readInt();
        if (read == 1) {
            this.advertisingId = parcel.readString();
        }

        read = parcel.readInt();
        if (read == 1) {
            this.androidId = parcel.readString();
        }
        this.limitAdTracking = parcel.readInt() == 1;
    }

    /**
     * Returns 1 only when a property exists and tracking is not limited; a null property or
     * limited tracking gives 0.
     */
    public static int adTrackingFlag(MraidDeviceIdProperty deviceIdProperty) {
        if (deviceIdProperty == null) {
            return 0;
        } else {
            return deviceIdProperty.getLimitAdTracking() ? 0 : 1;
        }
    }
}
