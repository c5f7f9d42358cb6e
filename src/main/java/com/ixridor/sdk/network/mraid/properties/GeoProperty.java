package com.ixridor.sdk.network.mraid.properties;

import android.location.Location;

import com.ixridor.sdk.network.entities.PointF;

/**
 * Represents a property containing information about current device location.
 */
public class GeoProperty extends ObjectProperty {

    /**
     * Without a point, the property holds no lat, lon or type entries, only the "geo" name.
     */
    private GeoProperty(PointF point) {
        super("geo", null);
        quoteKey = true;
        quoteValues = true;

        if (point != null) {
            putFloat("lat", point.y);
            putFloat("lon", point.x);
            putInt("type", 1);
        }
    }

    @Override
    public String getName() {
        return "geo";
    }

    /**
     * Creates a new instance of the {@code GeoProperty} class from given location.
     *
     * @param location a device location
     * @return created instance
     */
    @Deprecated
    public static GeoProperty fromLocation(Location location) {
        // A null location still yields a geo property, just an empty one.
        if (location != null) {
            return new GeoProperty(new PointF((float) location.getLongitude(), (float) location.getLatitude()));
        } else {
            return new GeoProperty(null);
        }
    }

}
