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
 * Maps the InLine element, which is reached through VastAd.getInLine. The wrappers that led to it
 * are added by VastWrapperLoader, so their impressions and tracking count for this ad too.
 */
@XmlElement(tagName = "InLine")
public class VastInline implements XmlListener, Serializable {

    @XmlField(tagName = "Impression", tagType = TagType.TEXT, objType = CardinalityType.ARRAY, classType = String.class)
    ArrayList<String> impressions;

    @XmlField(tagName = "Creatives", tagType = TagType.TAG, classType = VastCreatives.class)
    VastCreatives creatives;

    ArrayList<VastWrapper> wrappers = new ArrayList<>();

    public ArrayList<Object> getCreatives() {
        return creatives != null ? creatives.creatives : null;
    }

    public ArrayList<String> getImpressions() {
        return impressions;
    }

    public ArrayList<VastWrapper> getWrappers() {
        return wrappers;
    }

    @Override
    public void onValue(TagType tagType, String qName, Object value) {
        XmlBinder.bind(this, qName, value);
    }
}
