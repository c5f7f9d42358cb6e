/*
 * Binds the event and offset attributes, and the element's own text as the URL, through XmlBinder
 * as the parser reports each value.
 */
package com.ixridor.sdk.entities.vast;

import app.xmlrules.annotation.XmlElement;
import app.xmlrules.annotation.XmlField;
import app.xmlrules.binding.XmlBinder;
import app.xmlrules.listener.XmlListener;
import app.xmlrules.type.TagType;

import java.io.Serializable;

/**
 * Maps a Tracking element. AdInfo reads its url and event. A progress event carries its offset.
 */
@XmlElement(tagName = "Tracking")
public class VastTracking implements XmlListener, Serializable {

    @XmlField(tagName = "event", tagType = TagType.ATTRIBUTE, classType = String.class)
    String event;

    @XmlField(tagName = "offset", tagType = TagType.ATTRIBUTE, classType = String.class)
    String offset;

    /**
     * The text inside the tag, not an attribute, is the URL that AdInfo.isSkippable requires to be
     * non-empty.
     */
    @XmlField(tagName = "__self-text", tagType = TagType.TEXT_SELF, classType = String.class)
    String url;

    public String getUrl() {
        return url;
    }

    public String getEvent() {
        return event;
    }

    public String getOffset() {
        return offset;
    }

    @Override
    public void onValue(TagType tagType, String qName, Object value) {
        XmlBinder.bind(this, qName, value);
    }
}
