/*
 * Maps a Linear creative: its media files, tracking events and video clicks. The list getters
 * unwrap their container objects and return null when the container element was absent, so callers
 * must check for null before iterating.
 */
package com.ixridor.sdk.entities.vast;

import app.xmlrules.annotation.XmlElement;
import app.xmlrules.annotation.XmlField;
import app.xmlrules.binding.XmlBinder;
import app.xmlrules.listener.XmlListener;
import app.xmlrules.type.TagType;

import java.io.Serializable;
import java.util.ArrayList;

@XmlElement(tagName = "Linear")
public class VastLinear implements XmlListener, Serializable {

    @XmlField(tagName = "MediaFiles", tagType = TagType.TAG, classType = VastMediaFiles.class)
    VastMediaFiles mediaFiles;

    @XmlField(tagName = "TrackingEvents", tagType = TagType.TAG, classType = VastTrackingEvents.class)
    VastTrackingEvents trackingEvents;

    @XmlField(tagName = "VideoClicks", tagType = TagType.TAG, classType = VastVideoClicks.class)
    VastVideoClicks videoClicks;

    public VastVideoClicks getVideoClicks() {
        return videoClicks;
    }

    public ArrayList<VastMediaFile> getMediaFiles() {
        // Returns the container's own list rather than a copy, so callers share it with this
        // object.
        return mediaFiles != null ? mediaFiles.mediaFiles : null;
    }

    public ArrayList<VastTracking> getTrackingEvents() {
        // Each entry is a VastTracking that AdInfo can read for its URL and event.
        return trackingEvents != null ? trackingEvents.trackings : null;
    }

    @Override
    public void onValue(TagType tagType, String qName, Object value) {
        XmlBinder.bind(this, qName, value);
    }
}
