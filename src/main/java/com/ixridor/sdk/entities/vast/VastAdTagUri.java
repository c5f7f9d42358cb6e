/*
 * Maps the VASTAdTagURI element of a Wrapper.
 */
package com.ixridor.sdk.entities.vast;

import app.xmlrules.annotation.XmlElement;
import app.xmlrules.annotation.XmlField;
import app.xmlrules.binding.XmlBinder;
import app.xmlrules.listener.XmlListener;
import app.xmlrules.type.TagType;

import java.io.Serializable;

@XmlElement(tagName = "VASTAdTagURI")
public class VastAdTagUri implements XmlListener, Serializable {

    /**
     * TEXT_SELF binds the element's own text, not an attribute or a child, so uri is the text
     * between its tags.
     */
    @XmlField(tagName = "__self-text", tagType = TagType.TEXT_SELF, classType = String.class)
    String uri;

    public String getUri() {
        return uri;
    }

    @Override
    public void onValue(TagType tagType, String qName, Object value) {
        XmlBinder.bind(this, qName, value);
    }
}
