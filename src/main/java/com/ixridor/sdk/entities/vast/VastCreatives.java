/*
 * Collects the Creative children of a Creatives element into a list. onValue hands each bound
 * value to XmlBinder, which matches it to the field by its tag name.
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
 * Maps the Creatives element of InLine and Wrapper. Each Creative child is bound into creatives.
 */
@XmlElement(tagName = "Creatives")
public class VastCreatives implements XmlListener, Serializable {

    /**
     * The list is declared with Object elements although the class type is VastCreative, so code
     * that reads it has to cast each element.
     */
    @XmlField(tagName = "Creative", tagType = TagType.TAG, objType = CardinalityType.ARRAY, classType = VastCreative.class)
    ArrayList<Object> creatives;

    @Override
    public void onValue(TagType tagType, String qName, Object value) {
        XmlBinder.bind(this, qName, value);
    }
}
