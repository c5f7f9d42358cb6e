/*
 * Binds one MediaFile element. XmlBinder sets the type, width and height attributes and the
 * element's own text from the onValue calls. The getters hand the bound values out, and getWidth
 * and getHeight give primitive ints.
 */
package com.ixridor.sdk.entities.vast;

import app.xmlrules.annotation.XmlElement;
import app.xmlrules.annotation.XmlField;
import app.xmlrules.binding.XmlBinder;
import app.xmlrules.listener.XmlListener;
import app.xmlrules.type.TagType;

import java.io.Serializable;

/**
 * Maps a MediaFile element: its MIME type and size attributes and its URL text.
 */
@XmlElement(tagName = "MediaFile")
public class VastMediaFile implements XmlListener, Serializable {

    @XmlField(tagName = "type", tagType = TagType.ATTRIBUTE, classType = String.class)
    String type;

    @XmlField(tagName = "width", tagType = TagType.ATTRIBUTE, classType = Integer.class)
    Integer width;

    @XmlField(tagName = "height", tagType = TagType.ATTRIBUTE, classType = Integer.class)
    Integer height;

    /**
     * The TEXT_SELF tag type binds the element's own text, not an attribute or a child, and that
     * text is kept as the URL.
     */
    @XmlField(tagName = "__self-text", tagType = TagType.TEXT_SELF, classType = String.class)
    String url;

    public String getType() {
        return type;
    }

    /**
     * A missing or unparsable width gives 0, as does the height below.
     */
    public int getWidth() {
        // Unboxes only when the value is non-null, so a MediaFile without a width never throws
        // here.
        return width != null ? width : 0;
    }

    public int getHeight() {
        return height != null ? height : 0;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onValue(TagType tagType, String qName, Object value) {
        XmlBinder.bind(this, qName, value);
    }
}
