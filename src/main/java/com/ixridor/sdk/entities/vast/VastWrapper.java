/*
 * Maps a Wrapper element: the VASTAdTagURI that points on to another VAST document, plus its own
 * impressions and creatives. XmlBinder fills each field as the parser reports the matching child
 * tag.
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

@XmlElement(tagName = "Wrapper")
public class VastWrapper implements XmlListener, Serializable {

    @XmlField(tagName = "VASTAdTagURI", tagType = TagType.TAG, classType = VastAdTagUri.class)
    VastAdTagUri adTagUri;

    /**
     * ARRAY cardinality keeps every Impression text in the list, not only one.
     */
    @XmlField(tagName = "Impression", tagType = TagType.TEXT, objType = CardinalityType.ARRAY, classType = String.class)
    ArrayList<String> impressions;

    @XmlField(tagName = "Creatives", tagType = TagType.TAG, classType = VastCreatives.class)
    VastCreatives creatives;

    public VastAdTagUri getAdTagUri() {
        return adTagUri;
    }

    public ArrayList<String> getImpressions() {
        return impressions;
    }

    /**
     * Uses the same unwrapping as VastInline.getCreatives: null without a Creatives element,
     * otherwise the container's own list.
     */
    public ArrayList<Object> getCreatives() {
        return creatives != null ? creatives.creatives : null;
    }

    @Override
    public void onValue(TagType tagType, String qName, Object value) {
        XmlBinder.bind(this, qName, value);
    }
}
