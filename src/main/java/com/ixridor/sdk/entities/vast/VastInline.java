package com.ixridor.sdk.entities.vast;

import app.xmlrules.annotation.XmlElement;
import app.xmlrules.listener.XmlListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Maps the InLine element, which is reached through VastAd.getInLine.
 */
@XmlElement(tagName = "InLine")
public class VastInline implements XmlListener, Serializable {

    public ArrayList<Object> getCreatives() {
        throw null;
    }

}
