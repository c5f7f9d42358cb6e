/*
 * Binds a VAST Creative element. The xmlrules parser calls onValue, and XmlBinder puts each value
 * into the field whose XmlField tag name matches qName.
 */
package com.ixridor.sdk.entities.vast;

import app.xmlrules.annotation.XmlElement;
import app.xmlrules.annotation.XmlField;
import app.xmlrules.binding.XmlBinder;
import app.xmlrules.listener.XmlListener;
import app.xmlrules.type.TagType;

import java.io.Serializable;

/**
 * Maps a Creative element. Only its Linear child is bound.
 */
@XmlElement(tagName = "Creative")
public class VastCreative implements XmlListener, Serializable {

    /**
     * Stays null when the Creative has no Linear child, so callers of getLinear must allow for
     * null.
     */
    @XmlField(tagName = "Linear", tagType = TagType.TAG, classType = VastLinear.class)
    VastLinear linear;

    public VastLinear getLinear() {
        return linear;
    }

    @Override
    public void onValue(TagType tagType, String qName, Object value) {
        XmlBinder.bind(this, qName, value);
    }
}
