/*
 * Root mapping for the VAST element, an entity whose repeated ad children are gathered as VastAd
 * objects through XmlBinder.
 */
package com.ixridor.sdk.entities.vast;

import app.xmlrules.annotation.XmlElement;
import app.xmlrules.annotation.XmlField;
import app.xmlrules.binding.XmlBinder;
import app.xmlrules.listener.XmlListener;
import app.xmlrules.type.CardinalityType;
import app.xmlrules.type.TagType;

import com.ixridor.sdk.network.entities.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

@XmlElement(tagName = "VAST")
public class VastDocument extends BaseEntity implements XmlListener, Serializable {

    /**
     * ARRAY cardinality puts each ad tag into this one list; getAds returns that list itself, so a
     * change a caller makes shows here too.
     */
    @XmlField(tagName = "ad", tagType = TagType.TAG, objType = CardinalityType.ARRAY, classType = VastAd.class)
    ArrayList<VastAd> ads;

    public ArrayList<VastAd> getAds() {
        return ads;
    }

    @Override
    public void onValue(TagType tagType, String qName, Object value) {
        XmlBinder.bind(this, qName, value);
    }
}
