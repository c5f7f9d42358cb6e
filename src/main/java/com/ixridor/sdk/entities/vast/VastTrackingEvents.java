/*
 * Collects the Tracking children of a TrackingEvents element, one VastTracking per element,
 * through XmlBinder.bind in onValue.
 */
package com.ixridor.sdk.entities.vast;

import app.xmlrules.annotation.XmlElement;
import app.xmlrules.annotation.XmlField;
import app.xmlrules.binding.XmlBinder;
import app.xmlrules.listener.XmlListener;
import app.xmlrules.type.CardinalityType;
import app.xmlrules.type.TagType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Maps the TrackingEvents element of a Linear creative.
 */
@XmlElement(tagName = "TrackingEvents")
public class VastTrackingEvents implements XmlListener, Serializable {

    /**
     * There is no getter for this list either, so it is read directly from within the package.
     */
    @XmlField(tagName = "Tracking", tagType = TagType.TAG, objType = CardinalityType.ARRAY, classType = VastTracking.class)
    ArrayList<VastTracking> trackings;

    @Override
    public void onValue(TagType tagType, String qName, Object value) {
        XmlBinder.bind(this, qName, value);
    }
}
