/*
 * Maps one ad element of a VAST document, holding its InLine and Wrapper children. The parser
 * calls onValue for each child, and XmlBinder assigns the value to the field whose XmlField tag
 * name matches qName.
 */
package com.ixridor.sdk.entities.vast;

import app.xmlrules.annotation.XmlElement;
import app.xmlrules.annotation.XmlField;
import app.xmlrules.binding.XmlBinder;
import app.xmlrules.listener.XmlListener;
import app.xmlrules.type.TagType;

import java.io.Serializable;

@XmlElement(tagName = "ad")
public class VastAd implements XmlListener, Serializable {

    public VastInline getInLine() {
        return inLine;
    }

    public VastWrapper getWrapper() {
        return wrapper;
    }

    @XmlField(tagName = "InLine", tagType = TagType.TAG, classType = VastInline.class)
    VastInline inLine;

    @XmlField(tagName = "Wrapper", tagType = TagType.TAG, classType = VastWrapper.class)
    VastWrapper wrapper;

    @Override
    public void onValue(TagType tagType, String qName, Object value) {
        XmlBinder.bind(this, qName, value);
    }
}
