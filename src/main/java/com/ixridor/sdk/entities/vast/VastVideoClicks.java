/*
 * Binds ClickThrough as a single text value and each ClickTracking as one entry of a list, through
 * XmlBinder as the parser reports each child.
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
 * Maps a VideoClicks element: the click-through URL and the click tracking URLs.
 */
@XmlElement(tagName = "VideoClicks")
public class VastVideoClicks implements XmlListener, Serializable {

    /**
     * AdInfo.getClickUrl returns this value; it stays null when the element is absent.
     */
    @XmlField(tagName = "ClickThrough", tagType = TagType.TEXT, classType = String.class)
    String clickThrough;

    /**
     * ARRAY cardinality collects every ClickTracking tag into this one list instead of keeping
     * only one.
     */
    @XmlField(tagName = "ClickTracking", tagType = TagType.TEXT, objType = CardinalityType.ARRAY, classType = String.class)
    ArrayList<String> clickTrackings;

    public String getClickThrough() {
        return clickThrough;
    }

    public ArrayList<String> getClickTrackings() {
        return clickTrackings;
    }

    @Override
    public void onValue(TagType tagType, String qName, Object value) {
        XmlBinder.bind(this, qName, value);
    }
}
